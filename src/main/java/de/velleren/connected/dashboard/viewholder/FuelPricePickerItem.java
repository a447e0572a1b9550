package de.velleren.connected.dashboard.viewholder;

import rx.subjects.PublishSubject;

/**
 * Item for picking fuel price.
 */
public class FuelPricePickerItem extends DashboardItem {
	PublishSubject updateStream;

	/**
	 * Instantiates a new Fuel price picker item.
	 *
	 * @param updateStream the update stream
	 */
	public FuelPricePickerItem(PublishSubject updateStream) {
		// The value passed to super is the item's sort weight.
		super(350);
		this.updateStream = updateStream;
	}

	@Override
	public final void refresh() {
		// Refreshing drops the stream before the base refresh and restores it afterwards, so later
		// emissions through this item still reach it.
		PublishSubject stream = updateStream;
		updateStream = null;
		super.refresh();
		updateStream = stream;
	}
}
