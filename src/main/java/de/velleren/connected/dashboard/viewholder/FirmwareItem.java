package de.velleren.connected.dashboard.viewholder;

import rx.subjects.PublishSubject;

/**
 * The item to create Firmware Update.
 */
public class FirmwareItem extends DashboardItem {
	final String version;
	final PublishSubject updateStream;

	/**
	 * Instantiates a new Firmware item.
	 *
	 * @param updateStream the update stream
	 * @param version the available firmware version
	 */
	public FirmwareItem(PublishSubject updateStream, String version) {
		// The value passed to super is the item's sort weight. Version may be any string; it is
		// inserted as-is into the description.
		super(900);
		this.updateStream = updateStream;
		this.version = version;
	}
}
