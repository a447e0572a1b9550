package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Func1;

/**
 * Captures one garage vehicle and no IdentFactory.
 */
final class VehicleDetectionPresenter$IdentFactory$$Lambda$8 implements Func1 {
    private final GarageVehicle arg$1;

    private VehicleDetectionPresenter$IdentFactory$$Lambda$8(GarageVehicle garageVehicle) {
        this.arg$1 = garageVehicle;
    }

    public static VehicleDetectionPresenter$IdentFactory$$Lambda$8 lambdaFactory$(GarageVehicle garageVehicle) {
        return new VehicleDetectionPresenter$IdentFactory$$Lambda$8(garageVehicle);
    }

    @Override
    public final Object call(Object obj) {
        // Compares or combines the captured vehicle with each emitted GarageVehicle; emissions of
        // another type fail the cast.
        return VehicleDetectionPresenter$IdentFactory.classifyGarageVehicle(this.arg$1, (GarageVehicle) obj);
    }
}
