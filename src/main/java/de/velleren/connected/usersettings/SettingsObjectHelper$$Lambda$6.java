package de.velleren.connected.usersettings;

import com.bosch.CDLSDK.model.account.LifeviewConfiguration;

import de.velleren.connected.usersettings.viewholder.PrivacyByDesignItemClick;

/**
 * Click callback for the lifeview setting. It holds only the configuration and does not restart
 * the trip.
 */
final class SettingsObjectHelper$$Lambda$6 implements PrivacyByDesignItemClick {
    private final LifeviewConfiguration configuration;

    private SettingsObjectHelper$$Lambda$6(LifeviewConfiguration lifeviewConfiguration) {
        this.configuration = lifeviewConfiguration;
    }

    public static SettingsObjectHelper$$Lambda$6 create(LifeviewConfiguration lifeviewConfiguration) {
        return new SettingsObjectHelper$$Lambda$6(lifeviewConfiguration);
    }

    @Override
    public final void onExpandedChanged(boolean z) {
        // The value is stored only when the helper later saves the account.
        this.configuration.setAllowed(z);
    }
}
