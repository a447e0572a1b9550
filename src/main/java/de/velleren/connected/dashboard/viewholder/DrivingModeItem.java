package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;

/**
 * The item to create Driving mode.
 */
public final class DrivingModeItem extends DashboardItem {
	final AccountProvider accountProvider;
	final TripProvider tripProvider;
	final GarageProvider garageProvider;

	/**
	 * The three providers are kept so the view holder's click handlers can reach account, trip and
	 * garage state. The value passed to super is the item's sort weight.
	 */
	public DrivingModeItem(AccountProvider accountProvider, TripProvider tripProvider, GarageProvider garageProvider) {
		super(0);
		this.accountProvider = accountProvider;
		this.tripProvider = tripProvider;
		this.garageProvider = garageProvider;
	}

	/** The same item switched off (no trip running), so the driving mode card is removed. */
	public DrivingModeItem(AccountProvider accountProvider, TripProvider tripProvider, GarageProvider garageProvider, byte disabled) {
		super(0, disabled);
		this.accountProvider = accountProvider;
		this.tripProvider = tripProvider;
		this.garageProvider = garageProvider;
	}
}
