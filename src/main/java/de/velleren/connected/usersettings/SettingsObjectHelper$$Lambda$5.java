package de.velleren.connected.usersettings;

import com.bosch.CDLSDK.model.account.TriplogConfiguration;

import de.velleren.connected.usersettings.viewholder.PrivacyByDesignItemClick;

/**
 * Click callback for the max speed setting. It holds only the configuration, so unlike the others
 * it does not restart the trip.
 */
final class SettingsObjectHelper$$Lambda$5 implements PrivacyByDesignItemClick {
    private final TriplogConfiguration configuration;

    private SettingsObjectHelper$$Lambda$5(TriplogConfiguration triplogConfiguration) {
        this.configuration = triplogConfiguration;
    }

    public static SettingsObjectHelper$$Lambda$5 create(TriplogConfiguration triplogConfiguration) {
        return new SettingsObjectHelper$$Lambda$5(triplogConfiguration);
    }

    @Override
    public final void onExpandedChanged(boolean z) {
        // The value is stored only when the helper later saves the account.
        this.configuration.setMaxSpeedAllowed(z);
    }
}
