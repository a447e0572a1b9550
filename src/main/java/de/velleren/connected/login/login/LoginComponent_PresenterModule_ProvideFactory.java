/*
 * Builds a LoginPresenter for dependency injection: the static create method stores a presenter
 * module plus eight providers. Each get() call pulls one value from every provider and passes them
 * all to the module's createPresenter. The constructor rejects null arguments only when assertions
 * are enabled for this class. With assertions off, any null is stored and only surfaces later as a
 * NullPointerException in get(). Two providers share the SharedPreferences type, so they are told
 * apart only by parameter position, with user preferences before web preferences.
 */
package de.velleren.connected.login.login;


import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.velleren.connected.GoogleTagManagerModule;
import de.velleren.connected.favoriteservice.FavoriteServiceManger;

import javax.inject.Provider;

public final class LoginComponent_PresenterModule_ProvideFactory implements Factory<LoginPresenter> {
    /**
     * True when assertions are disabled for this class at load time. It short-circuits each null
     * check in the constructor, so with assertions off a null accountProvider, for example, is
     * stored rather than rejected.
     */
    private static boolean assertionsDisabled = !LoginComponent_PresenterModule_ProvideFactory.class.desiredAssertionStatus();
    private final Provider<FavoriteServiceManger> favoriteServiceProvider;
    private final LoginComponent.PresenterModule presenterModule;
    private final Provider<SyncManager> syncManagerProvider;
    private final Provider<GarageProvider> garageProvider;
    private final Provider<SharedPreferences> webPreferencesProvider;
    private final Provider<AccountProvider> accountProvider;
    private final Provider<DiaxSwitcher> diaxSwitcherProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final Provider<SharedPreferences> userPreferencesProvider;

    /**
     * Private, so instances come only from create. Arguments are checked in parameter order and an
     * AssertionError is thrown at the first null one. With assertions on, a null trackerProvider
     * therefore fails only after all eight earlier fields were assigned on the abandoned instance.
     */
    private LoginComponent_PresenterModule_ProvideFactory(LoginComponent.PresenterModule presenterModule, Provider<AccountProvider> accountProvider, Provider<GarageProvider> garageProvider, Provider<SyncManager> syncManagerProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<FavoriteServiceManger> favoriteServiceProvider, Provider<SharedPreferences> userPreferencesProvider, Provider<SharedPreferences> webPreferencesProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        if (assertionsDisabled || presenterModule != null) {
            this.presenterModule = presenterModule;
            if (assertionsDisabled || accountProvider != null) {
                this.accountProvider = accountProvider;
                if (assertionsDisabled || garageProvider != null) {
                    this.garageProvider = garageProvider;
                    if (assertionsDisabled || syncManagerProvider != null) {
                        this.syncManagerProvider = syncManagerProvider;
                        if (assertionsDisabled || diaxSwitcherProvider != null) {
                            this.diaxSwitcherProvider = diaxSwitcherProvider;
                            if (assertionsDisabled || favoriteServiceProvider != null) {
                                this.favoriteServiceProvider = favoriteServiceProvider;
                                if (assertionsDisabled || userPreferencesProvider != null) {
                                    this.userPreferencesProvider = userPreferencesProvider;
                                    if (assertionsDisabled || webPreferencesProvider != null) {
                                        this.webPreferencesProvider = webPreferencesProvider;
                                        if (assertionsDisabled || trackerProvider != null) {
                                            this.trackerProvider = trackerProvider;
                                            return;
                                        }
                                        throw new AssertionError();
                                    }
                                    throw new AssertionError();
                                }
                                throw new AssertionError();
                            }
                            throw new AssertionError();
                        }
                        throw new AssertionError();
                    }
                    throw new AssertionError();
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    @Override
    public LoginPresenter get() {
        // Every provider is queried, in parameter order, on each call. Whether the presenter or
        // its dependencies are shared therefore depends on those providers and the module, not on
        // this factory. A null from createPresenter becomes a NullPointerException with the given
        // message instead of a null result.
        return (LoginPresenter) Preconditions.checkNotNull(this.presenterModule.createPresenter((AccountProvider) this.accountProvider.get(), (GarageProvider) this.garageProvider.get(), (SyncManager) this.syncManagerProvider.get(), (DiaxSwitcher) this.diaxSwitcherProvider.get(), this.favoriteServiceProvider.get(), (SharedPreferences) this.userPreferencesProvider.get(), (SharedPreferences) this.webPreferencesProvider.get(), this.trackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Argument order must match the constructor's. Both preference providers have the same type,
     * so swapping them still compiles but hands the presenter the wrong preferences.
     */
    public static LoginComponent_PresenterModule_ProvideFactory create(LoginComponent.PresenterModule presenterModule, Provider<AccountProvider> accountProvider, Provider<GarageProvider> garageProvider, Provider<SyncManager> syncManagerProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<FavoriteServiceManger> favoriteServiceProvider, Provider<SharedPreferences> userPreferencesProvider, Provider<SharedPreferences> webPreferencesProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        return new LoginComponent_PresenterModule_ProvideFactory(presenterModule, accountProvider, garageProvider, syncManagerProvider, diaxSwitcherProvider, favoriteServiceProvider, userPreferencesProvider, webPreferencesProvider, trackerProvider);
    }
}
