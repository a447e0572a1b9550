package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;

import rx.functions.Func1;

final class VehicleDetectionPresenter$IdentFactory$$Lambda$4 implements Func1 {
    /**
     * Captures nothing, so one shared instance serves every caller and lambdaFactory$ never
     * allocates.
     */
    private static final VehicleDetectionPresenter$IdentFactory$$Lambda$4 instance = new VehicleDetectionPresenter$IdentFactory$$Lambda$4();

    private VehicleDetectionPresenter$IdentFactory$$Lambda$4() {
    }

    public static VehicleDetectionPresenter$IdentFactory$$Lambda$4 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // The emitted value is ignored; every input maps to the result of errorPresenter.
        return new Vehicle[0];
    }
}
