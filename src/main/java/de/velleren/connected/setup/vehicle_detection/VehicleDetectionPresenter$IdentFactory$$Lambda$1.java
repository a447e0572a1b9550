package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.model.cars.Garage;

import rx.functions.Func1;

/**
 * Stateless shared instance mapping a Garage through IdentFactory.access$600.
 */
final class VehicleDetectionPresenter$IdentFactory$$Lambda$1 implements Func1 {
    private static final VehicleDetectionPresenter$IdentFactory$$Lambda$1 instance = new VehicleDetectionPresenter$IdentFactory$$Lambda$1();

    private VehicleDetectionPresenter$IdentFactory$$Lambda$1() {
    }

    public static VehicleDetectionPresenter$IdentFactory$$Lambda$1 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        return VehicleDetectionPresenter$IdentFactory.getGarageVehicles((Garage) obj);
    }
}
