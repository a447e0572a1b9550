/*
 * Produces IdentExisting presenters by collecting eight inputs and passing them to
 * PresenterModule.provideIdentExisting. Five inputs (account, connected vehicle, garage, live
 * dongle and pairing) are read from their providers on each get(). The error presenter, manual-VIN
 * provider and driving provider are wrapped in new DoubleCheck Lazy handles, so those three are
 * built only if the presenter asks for them. Construction goes through create, and null inputs are
 * rejected only when assertions are enabled.
 */
package de.velleren.connected.setup.vehicle_detection;

import javax.inject.Provider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.account.AccountProvider;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.velleren.connected.setup.vehicle_detection.VehicleDetectionComponent.PresenterModule;

public final class VehicleDetectionComponent_PresenterModule_ExistingPresenterFactory implements Factory<VehicleDetectionPresenter$IdentExisting> {
    private static final boolean assertionsDisabled = !VehicleDetectionComponent_PresenterModule_ExistingPresenterFactory.class.desiredAssertionStatus();

    private final PresenterModule module;
    /**
     * Held as the concrete error factory. Unlike the connection factory, this factory never calls
     * its get() directly; it hands the factory to DoubleCheck.lazy.
     */
    private final VehicleDetectionComponent_PresenterModule_ErrorPresenterFactory errorPresenterProvider;
    private final Provider<AccountProvider> accountProvider;
    private final Provider<ConnectedVehicleProvider> connectedVehicleProvider;
    private final Provider<GarageProvider> garageProvider;
    private final Provider<LiveDongleProvider> liveDongleProvider;
    private final Provider<PairingProvider> pairingProvider;
    /**
     * Source of the ManualVinStatusProvider, which is passed on only as a Lazy.
     */
    private final Provider<ManualVinStatusProvider> manualVinProvider;
    /**
     * Source of the DrivingProvider, which is also passed on only as a Lazy.
     */
    private final Provider<DrivingProvider> drivingProvider;

    @Override
    public final VehicleDetectionPresenter$IdentExisting get() {
        // The argument order must follow provideIdentExisting's parameter list, not the
        // IdentExisting constructor, whose order the module rearranges. Each call creates new Lazy
        // wrappers, so a Lazy's caching covers one presenter only; a second call gets new wrappers
        // that ask the providers again.
        VehicleDetectionPresenter$IdentExisting result = module.provideIdentExisting(
                DoubleCheck.lazy(errorPresenterProvider),
                accountProvider.get(),
                connectedVehicleProvider.get(),
                garageProvider.get(),
                liveDongleProvider.get(),
                pairingProvider.get(),
                DoubleCheck.lazy(manualVinProvider),
                DoubleCheck.lazy(drivingProvider));
        // A null from the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only forwards its arguments, in the same order, to the private constructor. Callers must
     * pass the concrete error factory, not an arbitrary Provider.
     */
    public static VehicleDetectionComponent_PresenterModule_ExistingPresenterFactory create(
            PresenterModule module,
            VehicleDetectionComponent_PresenterModule_ErrorPresenterFactory errorPresenterProvider,
            Provider<AccountProvider> accountProvider,
            Provider<ConnectedVehicleProvider> connectedVehicleProvider,
            Provider<GarageProvider> garageProvider,
            Provider<LiveDongleProvider> liveDongleProvider,
            Provider<PairingProvider> pairingProvider,
            Provider<ManualVinStatusProvider> manualVinProvider,
            Provider<DrivingProvider> drivingProvider) {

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
     * Checks each argument in order and stores it. When assertions are enabled, the first null
     * found throws an AssertionError and the factory is never built.
     */
    private VehicleDetectionComponent_PresenterModule_ExistingPresenterFactory(
            PresenterModule module,
            VehicleDetectionComponent_PresenterModule_ErrorPresenterFactory errorPresenterProvider,
            Provider<AccountProvider> accountProvider,
            Provider<ConnectedVehicleProvider> connectedVehicleProvider,
            Provider<GarageProvider> garageProvider,
            Provider<LiveDongleProvider> liveDongleProvider,
            Provider<PairingProvider> pairingProvider,
            Provider<ManualVinStatusProvider> manualVinProvider,
            Provider<DrivingProvider> drivingProvider) {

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
        // Final check inverted as in the other factories: it stores the driving provider and
        // returns unless assertions are on and the provider is null.
        if (assertionsDisabled || drivingProvider != null) {
            this.drivingProvider = drivingProvider;
            return;
        }
        throw new AssertionError();
    }
}
