package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance is reused. Turns a connection event into NOT_COMPLETED, or
 * throws when the vehicle is not connected.
 */
final class VehicleDetectionPresenter$IdentExisting$$Lambda$5 implements Func1 {
    private static final VehicleDetectionPresenter$IdentExisting$$Lambda$5 instance = new VehicleDetectionPresenter$IdentExisting$$Lambda$5();

    private VehicleDetectionPresenter$IdentExisting$$Lambda$5() {
    }

    public static VehicleDetectionPresenter$IdentExisting$$Lambda$5 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        return VehicleDetectionPresenter$IdentExisting.access$1000((VehicleConnectionEvent) obj);
    }
}
