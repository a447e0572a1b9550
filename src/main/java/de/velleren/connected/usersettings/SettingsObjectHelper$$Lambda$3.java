package de.velleren.connected.usersettings;

import de.velleren.connected.usersettings.viewholder.PrivacyByDesignItemClick;

/**
 * Click callback for recording trip start and end points alone.
 */
final class SettingsObjectHelper$$Lambda$3 implements PrivacyByDesignItemClick {
    private final SettingsObjectHelper helper;

    private SettingsObjectHelper$$Lambda$3(SettingsObjectHelper settingsObjectHelper) {
        this.helper = settingsObjectHelper;
    }

    public static SettingsObjectHelper$$Lambda$3 create(SettingsObjectHelper settingsObjectHelper) {
        return new SettingsObjectHelper$$Lambda$3(settingsObjectHelper);
    }

    @Override
    public final void onExpandedChanged(boolean z) {
        this.helper.triplogConfiguration.setStartEndAllowed(z);
        // The trip is restarted so the recording picks up the new start/end setting.
        this.helper.tripProvider.restartTrip();
    }
}
