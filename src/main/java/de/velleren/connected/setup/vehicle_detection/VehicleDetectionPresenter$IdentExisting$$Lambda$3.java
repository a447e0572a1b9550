package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Action1;

/**
 * Captures the presenter and one GarageVehicle at creation time; every call starts identification
 * for that same vehicle's VIN, whatever value the stream emits.
 */
final class VehicleDetectionPresenter$IdentExisting$$Lambda$3 implements Action1 {
    private final VehicleDetectionPresenter$IdentExisting arg$1;
    private final GarageVehicle arg$2;

    private VehicleDetectionPresenter$IdentExisting$$Lambda$3(VehicleDetectionPresenter$IdentExisting identExisting, GarageVehicle garageVehicle) {
        this.arg$1 = identExisting;
        this.arg$2 = garageVehicle;
    }

    public static VehicleDetectionPresenter$IdentExisting$$Lambda$3 lambdaFactory$(VehicleDetectionPresenter$IdentExisting identExisting, GarageVehicle garageVehicle) {
        return new VehicleDetectionPresenter$IdentExisting$$Lambda$3(identExisting, garageVehicle);
    }

    @Override
    public final void call(Object obj) {
        VehicleDetectionPresenter$IdentExisting.access$700(this.arg$1, this.arg$2);
    }
}
