package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import de.velleren.connected.setup.vehicle_detection.VehicleDetectionPresenter$IdentFactory;

import rx.functions.Func1;

/**
 * Func1 that ignores its input and maps it to startExistingIdent for a fixed garage vehicle.
 */
final class VehicleDetectionPresenter$IdentFactory$$Lambda$7 implements Func1 {
    private final VehicleDetectionPresenter$IdentFactory arg$1;
    private final GarageVehicle arg$2;

    private VehicleDetectionPresenter$IdentFactory$$Lambda$7(VehicleDetectionPresenter$IdentFactory identFactory, GarageVehicle garageVehicle) {
        this.arg$1 = identFactory;
        this.arg$2 = garageVehicle;
    }

    public static VehicleDetectionPresenter$IdentFactory$$Lambda$7 lambdaFactory$(VehicleDetectionPresenter$IdentFactory identFactory, GarageVehicle garageVehicle) {
        return new VehicleDetectionPresenter$IdentFactory$$Lambda$7(identFactory, garageVehicle);
    }

    @Override
    public final Object call(Object obj) {
        // The emitted value is never read. Each emission restarts startExistingIdent with the same
        // captured garage vehicle, so this Func1 only works as a trigger.
        this.arg$1.startExistingIdent(this.arg$2);
        return null;
    }
}
