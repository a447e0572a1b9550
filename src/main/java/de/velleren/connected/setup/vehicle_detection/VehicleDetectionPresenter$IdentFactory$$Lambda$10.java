package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Action1;

/**
 * Captures a vehicle and a flag at creation; each emitted Boolean is passed with both to
 * access$1500.
 */
final class VehicleDetectionPresenter$IdentFactory$$Lambda$10 implements Action1 {
    private final VehicleDetectionPresenter$IdentFactory arg$1;
    private final GarageVehicle arg$2;
    private final boolean arg$3;

    private VehicleDetectionPresenter$IdentFactory$$Lambda$10(VehicleDetectionPresenter$IdentFactory identFactory, GarageVehicle garageVehicle, boolean flag) {
        this.arg$1 = identFactory;
        this.arg$2 = garageVehicle;
        this.arg$3 = flag;
    }

    public static VehicleDetectionPresenter$IdentFactory$$Lambda$10 lambdaFactory$(VehicleDetectionPresenter$IdentFactory identFactory, GarageVehicle garageVehicle, boolean flag) {
        return new VehicleDetectionPresenter$IdentFactory$$Lambda$10(identFactory, garageVehicle, flag);
    }

    @Override
    public final void call(Object obj) {
        this.arg$1.onSwitchCarDialogResult(this.arg$2, this.arg$3, (Boolean) obj);
    }
}
