/*
 * Supplies a RefuelingAlterationPresenter by passing five dependencies to the module's
 * providePresenter method. Instances come only from the static create method, which hands
 * everything to the private constructor. The constructor keeps the module and the five providers,
 * checking them for null only when Java assertions are enabled for this class. Each get() call
 * asks every provider for its current value, calls the module once with those values and rejects a
 * null result.
 */
package de.velleren.connected.triplog.refuelings.alteration;

import javax.inject.Provider;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.fuel.RefuelProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class RefuelingAlterationComponent_PresenterModule_ProvideFactory implements Factory {
    /**
     * Holds the inverse of the class's desired assertion status. With assertions off, every
     * constructor check is skipped and a null argument is stored as it is.
     */
    private static boolean assertionsDisabled = !RefuelingAlterationComponent_PresenterModule_ProvideFactory.class.desiredAssertionStatus();
    /**
     * Module whose providePresenter builds the presenter; the remaining fields are the providers
     * for its five arguments, which are read only inside get().
     */
    private final RefuelingAlterationComponent.PresenterModule module;
    private final Provider<RefuelProvider> refuelProvider;
    private final Provider<MileageProvider> mileageProvider;
    private final Provider<GarageProvider> garageProvider;
    private final Provider<AccountProvider> accountProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    private RefuelingAlterationComponent_PresenterModule_ProvideFactory(RefuelingAlterationComponent.PresenterModule module,
                                                                        Provider<RefuelProvider> refuelProvider,
                                                                        Provider<MileageProvider> mileageProvider,
                                                                        Provider<GarageProvider> garageProvider,
                                                                        Provider<AccountProvider> accountProvider,
                                                                        Provider<SharedPreferences> preferencesProvider) {
        // Each check throws AssertionError only when assertions are enabled and the argument is
        // null; in every other case the value is stored unchanged.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (!assertionsDisabled && refuelProvider == null) {
            throw new AssertionError();
        }
        this.refuelProvider = refuelProvider;
        if (!assertionsDisabled && mileageProvider == null) {
            throw new AssertionError();
        }
        this.mileageProvider = mileageProvider;
        if (!assertionsDisabled && garageProvider == null) {
            throw new AssertionError();
        }
        this.garageProvider = garageProvider;
        if (!assertionsDisabled && accountProvider == null) {
            throw new AssertionError();
        }
        this.accountProvider = accountProvider;
        if (!assertionsDisabled && preferencesProvider == null) {
            throw new AssertionError();
        }
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public final Object get() {
        // Provider values are fetched in the order refuel, mileage, garage, account, preferences,
        // matching providePresenter's parameters. A null presenter makes
        // Preconditions.checkNotNull throw a NullPointerException with the given message.
        return (RefuelingAlterationPresenter) Preconditions.checkNotNull(this.module.providePresenter((RefuelProvider) this.refuelProvider.get(),
                (MileageProvider) this.mileageProvider.get(), (GarageProvider) this.garageProvider.get(),
                (AccountProvider) this.accountProvider.get(), (SharedPreferences) this.preferencesProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only way to obtain an instance, because the constructor is private; the arguments are passed
     * through in the same order.
     */
    public static RefuelingAlterationComponent_PresenterModule_ProvideFactory create(RefuelingAlterationComponent.PresenterModule module, Provider<RefuelProvider> refuelProvider,
                                 Provider<MileageProvider> mileageProvider, Provider<GarageProvider> garageProvider,
                                 Provider<AccountProvider> accountProvider, Provider<SharedPreferences> preferencesProvider) {
        return new RefuelingAlterationComponent_PresenterModule_ProvideFactory(module, refuelProvider,
                mileageProvider, garageProvider, accountProvider, preferencesProvider);
    }
}
