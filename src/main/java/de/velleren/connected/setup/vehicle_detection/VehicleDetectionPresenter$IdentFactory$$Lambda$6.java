package de.velleren.connected.setup.vehicle_detection;

import de.velleren.connected.setup.vehicle_detection.VehicleDetectionPresenter$IdentFactory;

import rx.functions.Action1;

/**
 * Error action bound to one IdentFactory and one boolean.
 */
final class VehicleDetectionPresenter$IdentFactory$$Lambda$6 implements Action1 {
    private final VehicleDetectionPresenter$IdentFactory arg$1;
    private final boolean arg$2;

    private VehicleDetectionPresenter$IdentFactory$$Lambda$6(VehicleDetectionPresenter$IdentFactory identFactory, boolean z) {
        this.arg$1 = identFactory;
        this.arg$2 = z;
    }

    public static VehicleDetectionPresenter$IdentFactory$$Lambda$6 lambdaFactory$(VehicleDetectionPresenter$IdentFactory identFactory, boolean z) {
        return new VehicleDetectionPresenter$IdentFactory$$Lambda$6(identFactory, z);
    }

    @Override
    public final void call(Object obj) {
        // The captured flag is passed to onIdentError with the error, so failure handling depends
        // on the flag fixed at creation.
        this.arg$1.handleIdentificationError(this.arg$2, (Throwable) obj);
    }
}
