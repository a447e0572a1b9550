package de.velleren.connected.setup.vehicle_detection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.velleren.connected.AccountProvider2;
import de.velleren.connected.ConnectedVehicleProvider2;
import de.velleren.connected.CostProvider2;
import de.velleren.connected.DiaxIdentProvider2;
import de.velleren.connected.DiaxSwitcherProvider;
import de.velleren.connected.GarageProvider2;
import de.velleren.connected.LiveDongleProvider2;
import de.velleren.connected.ManualVinStatusProvider2;
import de.velleren.connected.MileageProvider2;
import de.velleren.connected.PairingProvider2;
import de.velleren.connected.SharedPreferencesFactory;
import de.velleren.connected.favoriteservice.FavoriteServiceManger;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionComponent.PresenterModule;

import javax.inject.Provider;

/**
 * Dagger factory for the automatic ident presenter. Every get() call builds a new instance through
 * the module; no result is cached here.
 */
public final class VehicleDetectionComponent_PresenterModule_AutomaticPresenterFactory
        implements Factory<VehicleDetectionPresenter.IdentAutomatic> {

    private final PresenterModule module;

    private final AccountProvider2 accountProvider;

    private final ConnectedVehicleProvider2 connectedVehicleProvider;

    private final CostProvider2 costProvider;

    private final GarageProvider2 garageProvider;

    private final ManualVinStatusProvider2 manualVinProvider;

    private final PairingProvider2 pairingProvider;

    private final LiveDongleProvider2 liveDongleProvider;

    private final MileageProvider2 mileageProvider;

    private final DiaxIdentProvider2 diaxIdentProvider;

    private final SharedPreferencesFactory preferencesProvider;

    private final DiaxSwitcherProvider diaxSwitcherProvider;

    private final Provider<FavoriteServiceManger> favoriteServiceMangerProvider;

    /**
     * Private, so instances come only from create(). The null checks run as Java assert
     * statements, which means they are active only when assertions are enabled for this class.
     */
    private VehicleDetectionComponent_PresenterModule_AutomaticPresenterFactory(
            PresenterModule module,
            AccountProvider2 accountProvider,
            ConnectedVehicleProvider2 connectedVehicleProvider,
            CostProvider2 costProvider,
            GarageProvider2 garageProvider,
            ManualVinStatusProvider2 manualVinProvider,
            PairingProvider2 pairingProvider,
            LiveDongleProvider2 liveDongleProvider,
            MileageProvider2 mileageProvider,
            DiaxIdentProvider2 diaxIdentProvider,
            SharedPreferencesFactory preferencesProvider,
            DiaxSwitcherProvider diaxSwitcherProvider,
            Provider favoriteServiceMangerProvider) {

        // With assertions disabled a null is stored unchecked and fails later, at get(), as a
        // NullPointerException.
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
     * Argument order must match provideIdentAutomatic exactly; several parameters share types such
     * as providers, so a swap could still compile.
     */
    @Override
    public final VehicleDetectionPresenter.IdentAutomatic get() {
        // A null return from the module becomes a NullPointerException carrying this message,
        // rather than reaching the caller.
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
     * The favorite service provider is taken as a raw Provider, so its element type is not checked
     * when the factory is created.
     */
    public static VehicleDetectionComponent_PresenterModule_AutomaticPresenterFactory create(
            PresenterModule module,
            AccountProvider2 accountProvider,
            ConnectedVehicleProvider2 connectedVehicleProvider,
            CostProvider2 costProvider,
            GarageProvider2 garageProvider,
            ManualVinStatusProvider2 manualVinProvider,
            PairingProvider2 pairingProvider,
            LiveDongleProvider2 liveDongleProvider,
            MileageProvider2 mileageProvider,
            DiaxIdentProvider2 diaxIdentProvider,
            SharedPreferencesFactory preferencesProvider,
            DiaxSwitcherProvider diaxSwitcherProvider,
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
