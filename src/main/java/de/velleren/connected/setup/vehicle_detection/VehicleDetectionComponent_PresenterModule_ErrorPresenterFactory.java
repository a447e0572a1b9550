/*
 * Creates the vehicle-detection error presenter by reading the live dongle provider immediately
 * and passing the pairing provider as a DoubleCheck Lazy to PresenterModule.provideError. Each
 * get() builds a new presenter. The connection and existing-ident factories in this package hold
 * this factory as their error-presenter source.
 */
package de.velleren.connected.setup.vehicle_detection;

import javax.inject.Provider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.velleren.connected.setup.vehicle_detection.VehicleDetectionComponent.PresenterModule;

public final class VehicleDetectionComponent_PresenterModule_ErrorPresenterFactory implements Factory<VehicleDetectionPresenter$Error> {
    private static final boolean assertionsDisabled = !VehicleDetectionComponent_PresenterModule_ErrorPresenterFactory.class.desiredAssertionStatus();

    private final PresenterModule module;
    private final Provider<LiveDongleProvider> liveDongleProvider;
    private final Provider<PairingProvider> pairingProvider;

    @Override
    public final VehicleDetectionPresenter$Error get() {
        // Because of DoubleCheck.lazy, the pairing provider is requested only when the presenter
        // first calls get() on the handle, and that same value is reused by that presenter
        // afterwards.
        VehicleDetectionPresenter$Error result = module.provideError(liveDongleProvider.get(), DoubleCheck.lazy(pairingProvider));
        return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static VehicleDetectionComponent_PresenterModule_ErrorPresenterFactory create(PresenterModule module, Provider<LiveDongleProvider> liveDongleProvider, Provider<PairingProvider> pairingProvider) {
        return new VehicleDetectionComponent_PresenterModule_ErrorPresenterFactory(module, liveDongleProvider, pairingProvider);
    }

    private VehicleDetectionComponent_PresenterModule_ErrorPresenterFactory(PresenterModule module, Provider<LiveDongleProvider> liveDongleProvider, Provider<PairingProvider> pairingProvider) {
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (!assertionsDisabled && liveDongleProvider == null) {
            throw new AssertionError();
        }
        this.liveDongleProvider = liveDongleProvider;
        // Inverted final check: it assigns and returns unless assertions are on and the pairing
        // provider is null.
        if (assertionsDisabled || pairingProvider != null) {
            this.pairingProvider = pairingProvider;
            return;
        }
        throw new AssertionError();
    }
}
