package de.velleren.connected.setup.vehicle_detection;

import rx.functions.Action1;

/**
 * Error action that hands failures to the captured callback.
 */
final class VehicleDetectionPresenter$IdentFactory$$Lambda$3 implements Action1 {
    private final VehicleDetectionCallback arg$1;

    private VehicleDetectionPresenter$IdentFactory$$Lambda$3(VehicleDetectionCallback vehicleDetectionCallback) {
        this.arg$1 = vehicleDetectionCallback;
    }

    public static VehicleDetectionPresenter$IdentFactory$$Lambda$3 lambdaFactory$(VehicleDetectionCallback vehicleDetectionCallback) {
        return new VehicleDetectionPresenter$IdentFactory$$Lambda$3(vehicleDetectionCallback);
    }

    @Override
    public final void call(Object obj) {
        // The emitted value must be a Throwable; anything else fails the cast before handleError
        // is reached.
        this.arg$1.handleError((Throwable) obj);
    }
}
