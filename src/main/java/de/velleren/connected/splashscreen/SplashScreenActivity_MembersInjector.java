/*
 * Fills the five injected fields of SplashScreenActivity from the providers given to create().
 * SplashScreenActivity.onCreate runs this through appComponent.inject before calling nextScreen(),
 * which reads the account, preferences, garage and DiaxSwitcher fields. When appComponent is null,
 * injection is skipped and onCreate returns before any field is read.
 */
package de.velleren.connected.splashscreen;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for SplashScreenActivity. The launcher is no BaseActivity, so only its
 * own fields are set, each from its provider on every injection.
 */
public final class SplashScreenActivity_MembersInjector implements MembersInjector<SplashScreenActivity> {
    /**
     * Each provider is called once per injectMembers, so a field holds whatever its provider hands
     * out at that moment.
     */
    private final Provider<AccountProvider> accountProvider;
    private final Provider<TriplogProvider> triplogProvider;
    private final Provider<GarageProvider> garageProvider;
    private final Provider<DiaxSwitcher> diaxSwitcherProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    private SplashScreenActivity_MembersInjector(Provider<AccountProvider> accountProvider, Provider<TriplogProvider> triplogProvider, Provider<GarageProvider> garageProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        assert accountProvider != null;
        this.accountProvider = accountProvider;
        assert triplogProvider != null;
        this.triplogProvider = triplogProvider;
        assert garageProvider != null;
        this.garageProvider = garageProvider;
        assert diaxSwitcherProvider != null;
        this.diaxSwitcherProvider = diaxSwitcherProvider;
        assert sharedPreferencesProvider != null;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static SplashScreenActivity_MembersInjector create(Provider<AccountProvider> accountProvider, Provider<TriplogProvider> triplogProvider, Provider<GarageProvider> garageProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        return new SplashScreenActivity_MembersInjector(accountProvider, triplogProvider, garageProvider, diaxSwitcherProvider, sharedPreferencesProvider);
    }

    @Override
    public void injectMembers(SplashScreenActivity instance) {
        // A null activity is rejected with a descriptive NullPointerException before any field is
        // written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // All five fields are set eagerly, with no Lazy wrapper. So every dependency is obtained
        // during onCreate, even when nextScreen() returns TenantSelectionActivity after reading
        // only accountProvider.
        instance.accountProvider = accountProvider.get();
        instance.triplogProvider = triplogProvider.get();
        instance.garageProvider = garageProvider.get();
        instance.diaxSwitcher = diaxSwitcherProvider.get();
        instance.sharedPreferences = sharedPreferencesProvider.get();
    }
}
