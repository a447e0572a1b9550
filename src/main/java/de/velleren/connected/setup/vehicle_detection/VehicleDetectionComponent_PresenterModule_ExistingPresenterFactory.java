package de.velleren.connected.setup.vehicle_detection;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.velleren.connected.AccountProvider2;
import de.velleren.connected.ConnectedVehicleProvider2;
import de.velleren.connected.DrivingProvider2;
import de.velleren.connected.GarageProvider2;
import de.velleren.connected.LiveDongleProvider2;
import de.velleren.connected.ManualVinStatusProvider2;
import de.velleren.connected.PairingProvider2;
import de.velleren.connected.setup.vehicle_detection.VehicleDetectionComponent.PresenterModule;

/**
 * Dagger factory for the presenter that handles an existing vehicle; every get() builds a new one.
 */
public final class VehicleDetectionComponent_PresenterModule_ExistingPresenterFactory implements Factory<VehicleDetectionPresenter.IdentExisting> {
    private static final boolean assertionsDisabled = !VehicleDetectionComponent_PresenterModule_ExistingPresenterFactory.class.desiredAssertionStatus();

    private final PresenterModule module;
    private final VehicleDetectionComponent_PresenterModule_ErrorPresenterFactory errorPresenterProvider;
    private final AccountProvider2 accountProvider;
    private final ConnectedVehicleProvider2 connectedVehicleProvider;
    private final GarageProvider2 garageProvider;
    private final LiveDongleProvider2 liveDongleProvider;
    private final PairingProvider2 pairingProvider;
    private final ManualVinStatusProvider2 manualVinProvider;
    private final DrivingProvider2 drivingProvider;

    @Override
    public final VehicleDetectionPresenter.IdentExisting get() {
        // The error presenter, manual VIN status and driving providers are passed as
        // DoubleCheck.lazy. Each is created at most once per presenter and only when first used;
        // the other providers are resolved right away.
        VehicleDetectionPresenter.IdentExisting result = module.provideIdentExisting(
                DoubleCheck.lazy(errorPresenterProvider),
                accountProvider.get(),
                connectedVehicleProvider.get(),
                garageProvider.get(),
                liveDongleProvider.get(),
                pairingProvider.get(),
                DoubleCheck.lazy(manualVinProvider),
                DoubleCheck.lazy(drivingProvider));
        return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static VehicleDetectionComponent_PresenterModule_ExistingPresenterFactory create(
            PresenterModule module,
            VehicleDetectionComponent_PresenterModule_ErrorPresenterFactory errorPresenterProvider,
            AccountProvider2 accountProvider,
            ConnectedVehicleProvider2 connectedVehicleProvider,
            GarageProvider2 garageProvider,
            LiveDongleProvider2 liveDongleProvider,
            PairingProvider2 pairingProvider,
            ManualVinStatusProvider2 manualVinProvider,
            DrivingProvider2 drivingProvider) {

        return new VehicleDetectionComponent_PresenterModule_ExistingPresenterFactory(
                module,
                errorPresenterProvider,
                accountProvider,
                connectedVehicleProvider,
                garageProvider,
                liveDongleProvider,
                pairingProvider,
                manualVinProvider,
                drivingProvider);
    }

    /**
     * Private, so instances come only from create(); the parameter order must match create() and
     * get().
     */
    private VehicleDetectionComponent_PresenterModule_ExistingPresenterFactory(
            PresenterModule module,
            VehicleDetectionComponent_PresenterModule_ErrorPresenterFactory errorPresenterProvider,
            AccountProvider2 accountProvider,
            ConnectedVehicleProvider2 connectedVehicleProvider,
            GarageProvider2 garageProvider,
            LiveDongleProvider2 liveDongleProvider,
            PairingProvider2 pairingProvider,
            ManualVinStatusProvider2 manualVinProvider,
            DrivingProvider2 drivingProvider) {

        // Throws AssertionError for a null argument only when assertions are enabled.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (!assertionsDisabled && errorPresenterProvider == null) {
            throw new AssertionError();
        }
        this.errorPresenterProvider = errorPresenterProvider;
        if (!assertionsDisabled && accountProvider == null) {
            throw new AssertionError();
        }
        this.accountProvider = accountProvider;
        if (!assertionsDisabled && connectedVehicleProvider == null) {
            throw new AssertionError();
        }
        this.connectedVehicleProvider = connectedVehicleProvider;
        if (!assertionsDisabled && garageProvider == null) {
            throw new AssertionError();
        }
        this.garageProvider = garageProvider;
        if (!assertionsDisabled && liveDongleProvider == null) {
            throw new AssertionError();
        }
        this.liveDongleProvider = liveDongleProvider;
        if (!assertionsDisabled && pairingProvider == null) {
            throw new AssertionError();
        }
        this.pairingProvider = pairingProvider;
        if (!assertionsDisabled && manualVinProvider == null) {
            throw new AssertionError();
        }
        this.manualVinProvider = manualVinProvider;
        // Same effect as the earlier checks: the field is stored unless assertions are on and the
        // value is null.
        if (assertionsDisabled || drivingProvider != null) {
            this.drivingProvider = drivingProvider;
            return;
        }
        throw new AssertionError();
    }
}
