/*
 * Supplies a ViewHolderBuilder from DashboardModule.createViewHolderBuilder on each get(). Five
 * providers are read at call time and passed in the method's order: garage, triplog, mileage,
 * account, then preferences. Instances come only from create(), because the constructor is
 * private.
 */
package de.velleren.connected.dashboard;

import javax.inject.Provider;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class DashboardModule_ProvideViewHolderBuilderFactory implements Factory {
    private final DashboardModule module;
    /**
     * Holds the GarageProvider source; it fills the module method's first parameter.
     */
    private final Provider<GarageProvider> carDataProvider;
    private final Provider<TriplogProvider> triplogProvider;
    private final Provider<MileageProvider> mileageProvider;
    private final Provider<AccountProvider> accountProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    /**
     * Nothing is cached here, so each call yields a new builder unless the module returns a shared
     * one. A null result is turned into a NullPointerException by Preconditions.checkNotNull.
     */
    @Override
    public final Object get() {
        return (ViewHolderBuilder) Preconditions.checkNotNull(this.module.createViewHolderBuilder((GarageProvider) this.carDataProvider.get(),
                (TriplogProvider) this.triplogProvider.get(),
                (MileageProvider) this.mileageProvider.get(),
                (AccountProvider) this.accountProvider.get(),
                (SharedPreferences) this.preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The asserts only guard against nulls when assertions are enabled. Without them, a null
     * provider fails later, at the first get().
     */
    private DashboardModule_ProvideViewHolderBuilderFactory(DashboardModule module, Provider<GarageProvider> carDataProvider, Provider<TriplogProvider> triplogProvider, Provider<MileageProvider> mileageProvider, Provider<AccountProvider> accountProvider, Provider<SharedPreferences> preferencesProvider) {
        assert module != null;
        this.module = module;
        assert carDataProvider != null;
        this.carDataProvider = carDataProvider;
        assert triplogProvider != null;
        this.triplogProvider = triplogProvider;
        assert mileageProvider != null;
        this.mileageProvider = mileageProvider;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Forwards its arguments unchanged to the private constructor.
     */
    public static DashboardModule_ProvideViewHolderBuilderFactory create(DashboardModule module, Provider<GarageProvider> carDataProvider, Provider<TriplogProvider> triplogProvider, Provider<MileageProvider> mileageProvider, Provider<AccountProvider> accountProvider, Provider<SharedPreferences> preferencesProvider) {
        return new DashboardModule_ProvideViewHolderBuilderFactory(module, carDataProvider, triplogProvider, mileageProvider, accountProvider, preferencesProvider);
    }
}
