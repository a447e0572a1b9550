package de.velleren.connected.setup.vehicle_detection;

import rx.functions.Action1;

/**
 * Captures the factory and a flag; the emitted value is ignored and only the flag reaches
 * access$1100.
 */
final class VehicleDetectionPresenter$IdentFactory$$Lambda$11 implements Action1 {
    private final VehicleDetectionPresenter$IdentFactory arg$1;
    private final boolean arg$2;

    private VehicleDetectionPresenter$IdentFactory$$Lambda$11(VehicleDetectionPresenter$IdentFactory identFactory, boolean flag) {
        this.arg$1 = identFactory;
        this.arg$2 = flag;
    }

    public static VehicleDetectionPresenter$IdentFactory$$Lambda$11 lambdaFactory$(VehicleDetectionPresenter$IdentFactory identFactory, boolean flag) {
        return new VehicleDetectionPresenter$IdentFactory$$Lambda$11(identFactory, flag);
    }

    @Override
    public final void call(Object obj) {
        this.arg$1.callback.startContinueTripActivity(this.arg$2);
    }
}
