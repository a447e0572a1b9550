package de.velleren.connected.usersettings;

import de.velleren.connected.usersettings.viewholder.PrivacyByDesignItemClick;

/**
 * Click callback that turns trip logging as a whole on or off.
 */
final class SettingsObjectHelper$$Lambda$2 implements PrivacyByDesignItemClick {
    private final SettingsObjectHelper helper;

    private SettingsObjectHelper$$Lambda$2(SettingsObjectHelper settingsObjectHelper) {
        this.helper = settingsObjectHelper;
    }

    public static SettingsObjectHelper$$Lambda$2 create(SettingsObjectHelper settingsObjectHelper) {
        return new SettingsObjectHelper$$Lambda$2(settingsObjectHelper);
    }

    @Override
    public final void onExpandedChanged(boolean z) {
        this.helper.triplogConfiguration.setAllowed(z);
        // The trip is restarted so the change applies at once and not from the next trip.
        this.helper.tripProvider.restartTrip();
    }
}
