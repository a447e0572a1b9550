/*
 * Declares a component that hands out a LoginPresenter, plus a module that holds the login
 * activity. The module builds the presenter from that activity and from the services and
 * preferences passed in. The activity creates the module with itself and gives it to the
 * application component to obtain the presenter.
 */
package de.velleren.connected.login.login;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import de.velleren.connected.GoogleTagManagerModule;
import de.velleren.connected.favoriteservice.FavoriteServiceManger;

public interface LoginComponent {

    class PresenterModule {
        private final LoginActivity loginView;

        PresenterModule(LoginActivity loginView) {
            this.loginView = loginView;
        }

        LoginPresenter createPresenter(AccountProvider accountProvider, GarageProvider garageProvider,
                SyncManager syncManager, DiaxSwitcher diaxSwitcher, FavoriteServiceManger favoriteServiceManager,
                @Preferences SharedPreferences userPreferences,
                @Preferences(Preferences.Type.WEB) SharedPreferences webPreferences,
                GoogleTagManagerModule.TagTracker tracker) {
            return new LoginPresenter(this.loginView, accountProvider, garageProvider, syncManager, diaxSwitcher,
                    favoriteServiceManager, userPreferences, webPreferences, tracker);
        }
    }

    LoginPresenter getPresenter();
}
