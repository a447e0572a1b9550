/*
 * Builds the top-level VehicleDetectionPresenter from a freshly built error presenter, a lazily
 * resolved ident factory and four directly provided collaborators, passing them to
 * PresenterModule.providePresenter. The error presenter comes from the error factory's get() on
 * every call. The ident factory is handed over as a DoubleCheck Lazy, so it is built only if used
 * and at most once per presenter. Null arguments are rejected at construction only when assertions
 * are enabled.
 */
package de.velleren.connected.setup.vehicle_detection;

import javax.inject.Provider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.account.AccountProvider;
import android.content.SharedPreferences;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.velleren.connected.setup.vehicle_detection.VehicleDetectionComponent.PresenterModule;

public final class VehicleDetectionComponent_PresenterModule_ConnectionPresenterFactory implements Factory<VehicleDetectionPresenter> {
    /**
     * Read once, when the class is initialised, from the JVM's desired assertion status; when
     * assertions are off, every null check in the constructor is skipped.
     */
    private static final boolean assertionsDisabled = !VehicleDetectionComponent_PresenterModule_ConnectionPresenterFactory.class.desiredAssertionStatus();

    private final PresenterModule module;
    /**
     * Typed as the concrete error factory rather than a plain Provider. Each get() on it builds a
     * new error presenter through the module.
     */
    private final VehicleDetectionComponent_PresenterModule_ErrorPresenterFactory errorPresenterProvider;
    private final VehicleDetectionComponent_PresenterModule_FactoryFactory identFactoryProvider;
    private final Provider<GarageProvider> garageProvider;
    private final Provider<LiveDongleProvider> liveDongleProvider;
    private final Provider<AccountProvider> accountProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    @Override
    public final VehicleDetectionPresenter get() {
        // The error presenter is built eagerly here. The ident factory is wrapped in a new
        // DoubleCheck Lazy on each call; that Lazy calls the underlying provider the first time it
        // is asked and then keeps that value.
        VehicleDetectionPresenter result = module.providePresenter(errorPresenterProvider.get(), DoubleCheck.lazy(identFactoryProvider), garageProvider.get(), liveDongleProvider.get(), accountProvider.get(), preferencesProvider.get());
        // Turns a null from the module into a NullPointerException carrying this message.
        return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static VehicleDetectionComponent_PresenterModule_ConnectionPresenterFactory create(PresenterModule module, VehicleDetectionComponent_PresenterModule_ErrorPresenterFactory errorPresenterProvider, VehicleDetectionComponent_PresenterModule_FactoryFactory identFactoryProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<SharedPreferences> preferencesProvider) {
        return new VehicleDetectionComponent_PresenterModule_ConnectionPresenterFactory(module, errorPresenterProvider, identFactoryProvider, garageProvider, liveDongleProvider, accountProvider, preferencesProvider);
    }

    private VehicleDetectionComponent_PresenterModule_ConnectionPresenterFactory(PresenterModule module, VehicleDetectionComponent_PresenterModule_ErrorPresenterFactory errorPresenterProvider, VehicleDetectionComponent_PresenterModule_FactoryFactory identFactoryProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<SharedPreferences> preferencesProvider) {
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (!assertionsDisabled && errorPresenterProvider == null) {
            throw new AssertionError();
        }
        this.errorPresenterProvider = errorPresenterProvider;
        if (!assertionsDisabled && identFactoryProvider == null) {
            throw new AssertionError();
        }
        this.identFactoryProvider = identFactoryProvider;
        if (!assertionsDisabled && garageProvider == null) {
            throw new AssertionError();
        }
        this.garageProvider = garageProvider;
        if (!assertionsDisabled && liveDongleProvider == null) {
            throw new AssertionError();
        }
        this.liveDongleProvider = liveDongleProvider;
        if (!assertionsDisabled && accountProvider == null) {
            throw new AssertionError();
        }
        this.accountProvider = accountProvider;
        // The last check is written the other way round: it stores the value and returns when
        // assertions are off or the value is present, and otherwise falls through to the
        // AssertionError. The effect matches the earlier checks.
        if (assertionsDisabled || preferencesProvider != null) {
            this.preferencesProvider = preferencesProvider;
            return;
        }
        throw new AssertionError();
    }
}
