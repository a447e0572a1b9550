package de.velleren.connected.setup.vehicle_detection;

import rx.functions.Action1;

/**
 * Forwards any emitted value to the outer presenter's access$900, which starts the continue-trip
 * screen with false; the emitted value itself is ignored.
 */
final class VehicleDetectionPresenter$IdentExisting$$Lambda$15 implements Action1 {
    private final VehicleDetectionPresenter$IdentExisting arg$1;

    private VehicleDetectionPresenter$IdentExisting$$Lambda$15(VehicleDetectionPresenter$IdentExisting identExisting) {
        this.arg$1 = identExisting;
    }

    public static VehicleDetectionPresenter$IdentExisting$$Lambda$15 lambdaFactory$(VehicleDetectionPresenter$IdentExisting identExisting) {
        return new VehicleDetectionPresenter$IdentExisting$$Lambda$15(identExisting);
    }

    @Override
    public final void call(Object obj) {
        VehicleDetectionPresenter$IdentExisting.access$900(this.arg$1);
    }
}
