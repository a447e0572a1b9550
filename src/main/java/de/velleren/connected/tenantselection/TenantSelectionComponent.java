/*
 * Declares the component that hands out the tenant selection presenter, and the module that builds
 * it. The module keeps the screen's activity and combines it with the account provider, the
 * WEB-qualified preferences, the container holder and the tag manager, so each presenter it
 * creates is wired to that one view.
 */
package de.velleren.connected.tenantselection;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.google.android.gms.tagmanager.TagManager;

import de.velleren.connected.ContainerHolderSingleton;

public interface TenantSelectionComponent {
    TenantSelectionPresenter getPresenter();

    /**
     * Provides the presenter of the tenant selection screen.
     */
    class PresenterModule {
        private final TenantSelectionActivity view;

        PresenterModule(TenantSelectionActivity tenantSelectionActivity) {
            view = tenantSelectionActivity;
        }

        TenantSelectionPresenter createPresenter(AccountProvider accountProvider, @Preferences(Preferences.Type.WEB) SharedPreferences preferences, ContainerHolderSingleton containerHolderSingleton, TagManager tagManager) {
            return new TenantSelectionPresenter(view, accountProvider, preferences, containerHolderSingleton, tagManager);
        }
    }
}
