package de.velleren.connected.usersettings;

import de.velleren.connected.usersettings.viewholder.PrivacyByDesignItemClick;

/**
 * Click callback for recording the driven route alone.
 */
final class SettingsObjectHelper$$Lambda$4 implements PrivacyByDesignItemClick {
    private final SettingsObjectHelper helper;

    private SettingsObjectHelper$$Lambda$4(SettingsObjectHelper settingsObjectHelper) {
        this.helper = settingsObjectHelper;
    }

    public static SettingsObjectHelper$$Lambda$4 create(SettingsObjectHelper settingsObjectHelper) {
        return new SettingsObjectHelper$$Lambda$4(settingsObjectHelper);
    }

    @Override
    public final void onExpandedChanged(boolean z) {
        this.helper.triplogConfiguration.setRouteAllowed(z);
        // The trip is restarted so the recording picks up the new route setting.
        this.helper.tripProvider.restartTrip();
    }
}
