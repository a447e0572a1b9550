package de.velleren.connected.setup.vehicle_detection;

import rx.functions.Action1;

/**
 * Error handler: casts the emitted value to Throwable and hands it to access$800, which picks a
 * dialog, finish or error-presenter path by exception type.
 */
final class VehicleDetectionPresenter$IdentExisting$$Lambda$4 implements Action1 {
    private final VehicleDetectionPresenter$IdentExisting arg$1;

    private VehicleDetectionPresenter$IdentExisting$$Lambda$4(VehicleDetectionPresenter$IdentExisting identExisting) {
        this.arg$1 = identExisting;
    }

    public static VehicleDetectionPresenter$IdentExisting$$Lambda$4 lambdaFactory$(VehicleDetectionPresenter$IdentExisting identExisting) {
        return new VehicleDetectionPresenter$IdentExisting$$Lambda$4(identExisting);
    }

    @Override
    public final void call(Object obj) {
        VehicleDetectionPresenter$IdentExisting.access$800(this.arg$1, (Throwable) obj);
    }
}
