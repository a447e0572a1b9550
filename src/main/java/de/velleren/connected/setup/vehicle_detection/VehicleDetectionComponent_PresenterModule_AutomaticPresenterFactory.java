/*
 * Produces IdentAutomatic presenters on demand by pulling one value from each of twelve injected
 * providers and handing them, in a fixed order, to PresenterModule.provideIdentAutomatic.
 * Instances are made only through the static create method, which stores the module and providers
 * without calling them. Every later get() repeats the full pull-and-build, so each call returns a
 * new presenter. A null result from the module becomes a NullPointerException instead of being
 * passed on.
 */
package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentProvider;
import com.bosch.CDLSDK.api.cost.CostProvider;
import com.bosch.CDLSDK.api.account.AccountProvider;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.velleren.connected.favoriteservice.FavoriteServiceManger;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionComponent.PresenterModule;

import javax.inject.Provider;

/**
 * Implements dagger's Factory, so it can be used wherever a Provider of IdentAutomatic is
 * expected.
 */
public final class VehicleDetectionComponent_PresenterModule_AutomaticPresenterFactory
        implements Factory<VehicleDetectionPresenter$IdentAutomatic> {

    /**
     * The module that performs the construction; because it carries the activity, every presenter
     * from this factory is bound to that module's activity.
     */
    private final PresenterModule module;

    private final Provider<AccountProvider> accountProvider;

    private final Provider<ConnectedVehicleProvider> connectedVehicleProvider;

    private final Provider<CostProvider> costProvider;

    private final Provider<GarageProvider> garageProvider;

    /**
     * Supplies the ManualVinStatusProvider argument, which get() passes fifth to match the
     * module's parameter order.
     */
    private final Provider<ManualVinStatusProvider> manualVinProvider;

    private final Provider<PairingProvider> pairingProvider;

    private final Provider<LiveDongleProvider> liveDongleProvider;

    private final Provider<MileageProvider> mileageProvider;

    private final Provider<DiaxIdentProvider> diaxIdentProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<DiaxSwitcher> diaxSwitcherProvider;

    private final Provider<FavoriteServiceManger> favoriteServiceMangerProvider;

    /**
     * Private, so create is the only way to build the factory. It only stores the providers;
     * nothing is constructed until get().
     */
    private VehicleDetectionComponent_PresenterModule_AutomaticPresenterFactory(
            PresenterModule module,
            Provider<AccountProvider> accountProvider,
            Provider<ConnectedVehicleProvider> connectedVehicleProvider,
            Provider<CostProvider> costProvider,
            Provider<GarageProvider> garageProvider,
            Provider<ManualVinStatusProvider> manualVinProvider,
            Provider<PairingProvider> pairingProvider,
            Provider<LiveDongleProvider> liveDongleProvider,
            Provider<MileageProvider> mileageProvider,
            Provider<DiaxIdentProvider> diaxIdentProvider,
            Provider<SharedPreferences> preferencesProvider,
            Provider<DiaxSwitcher> diaxSwitcherProvider,
            Provider favoriteServiceMangerProvider) {

        // These assert statements run only when the JVM has assertions enabled. Otherwise a null
        // argument is stored and fails with a NullPointerException on the first get().
        assert module != null;
        this.module = module;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
        assert connectedVehicleProvider != null;
        this.connectedVehicleProvider = connectedVehicleProvider;
        assert costProvider != null;
        this.costProvider = costProvider;
        assert garageProvider != null;
        this.garageProvider = garageProvider;
        assert manualVinProvider != null;
        this.manualVinProvider = manualVinProvider;
        assert pairingProvider != null;
        this.pairingProvider = pairingProvider;
        assert liveDongleProvider != null;
        this.liveDongleProvider = liveDongleProvider;
        assert mileageProvider != null;
        this.mileageProvider = mileageProvider;
        assert diaxIdentProvider != null;
        this.diaxIdentProvider = diaxIdentProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert diaxSwitcherProvider != null;
        this.diaxSwitcherProvider = diaxSwitcherProvider;
        assert favoriteServiceMangerProvider != null;
        this.favoriteServiceMangerProvider = favoriteServiceMangerProvider;
    }

    /**
     * Calls get() on every provider exactly once, in declaration order, then passes the twelve
     * values to the module. Whether those values are shared or fresh depends on each provider's
     * binding. The module always uses new, so two calls never return the same presenter.
     */
    @Override
    public final VehicleDetectionPresenter$IdentAutomatic get() {
        // checkNotNull throws a NullPointerException carrying this message if the module returns
        // null.
        return Preconditions.checkNotNull(
                module.provideIdentAutomatic(
                        accountProvider.get(),
                        connectedVehicleProvider.get(),
                        costProvider.get(),
                        garageProvider.get(),
                        manualVinProvider.get(),
                        pairingProvider.get(),
                        liveDongleProvider.get(),
                        mileageProvider.get(),
                        diaxIdentProvider.get(),
                        preferencesProvider.get(),
                        diaxSwitcherProvider.get(),
                        favoriteServiceMangerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that only forwards its arguments, in the same order, to the private
     * constructor.
     */
    public static VehicleDetectionComponent_PresenterModule_AutomaticPresenterFactory create(
            PresenterModule module,
            Provider<AccountProvider> accountProvider,
            Provider<ConnectedVehicleProvider> connectedVehicleProvider,
            Provider<CostProvider> costProvider,
            Provider<GarageProvider> garageProvider,
            Provider<ManualVinStatusProvider> manualVinProvider,
            Provider<PairingProvider> pairingProvider,
            Provider<LiveDongleProvider> liveDongleProvider,
            Provider<MileageProvider> mileageProvider,
            Provider<DiaxIdentProvider> diaxIdentProvider,
            Provider<SharedPreferences> preferencesProvider,
            Provider<DiaxSwitcher> diaxSwitcherProvider,
            Provider favoriteServiceMangerProvider) {
        return new VehicleDetectionComponent_PresenterModule_AutomaticPresenterFactory(
                module,
                accountProvider,
                connectedVehicleProvider,
                costProvider,
                garageProvider,
                manualVinProvider,
                pairingProvider,
                liveDongleProvider,
                mileageProvider,
                diaxIdentProvider,
                preferencesProvider,
                diaxSwitcherProvider,
                favoriteServiceMangerProvider);
    }
}
