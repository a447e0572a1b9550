package de.velleren.connected.usersettings;

import de.velleren.connected.usersettings.viewholder.PrivacyByDesignItemClick;

/**
 * Click callback for the combined item: GPS storage, start/end points and route all follow one
 * switch.
 */
final class SettingsObjectHelper$$Lambda$1 implements PrivacyByDesignItemClick {
    private final SettingsObjectHelper helper;

    private SettingsObjectHelper$$Lambda$1(SettingsObjectHelper settingsObjectHelper) {
        this.helper = settingsObjectHelper;
    }

    public static SettingsObjectHelper$$Lambda$1 create(SettingsObjectHelper settingsObjectHelper) {
        return new SettingsObjectHelper$$Lambda$1(settingsObjectHelper);
    }

    @Override
    public final void onExpandedChanged(boolean z) {
        this.helper.gpsStorageAllowed = z;
        this.helper.triplogConfiguration.setStartEndAllowed(z);
        this.helper.triplogConfiguration.setRouteAllowed(z);
        // The trip is restarted so the running recording picks up the new flags.
        this.helper.tripProvider.restartTrip();
    }
}
