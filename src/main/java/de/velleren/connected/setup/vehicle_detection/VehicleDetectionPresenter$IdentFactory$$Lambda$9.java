package de.velleren.connected.setup.vehicle_detection;

import android.support.v4.util.Pair;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import de.velleren.connected.setup.vehicle_detection.VehicleDetectionPresenter$IdentFactory;

import rx.functions.Action1;

/**
 * Action1 that runs once a connection emits, bound to one garage vehicle and one boolean.
 */
final class VehicleDetectionPresenter$IdentFactory$$Lambda$9 implements Action1 {
    private final VehicleDetectionPresenter$IdentFactory arg$1;
    private final GarageVehicle arg$2;
    private final boolean arg$3;

    private VehicleDetectionPresenter$IdentFactory$$Lambda$9(VehicleDetectionPresenter$IdentFactory identFactory, GarageVehicle garageVehicle, boolean z) {
        this.arg$1 = identFactory;
        this.arg$2 = garageVehicle;
        this.arg$3 = z;
    }

    public static VehicleDetectionPresenter$IdentFactory$$Lambda$9 lambdaFactory$(VehicleDetectionPresenter$IdentFactory identFactory, GarageVehicle garageVehicle, boolean z) {
        return new VehicleDetectionPresenter$IdentFactory$$Lambda$9(identFactory, garageVehicle, z);
    }

    @Override
    public final void call(Object obj) {
        // The emitted value must be a support-library Pair. Its contents reach onVehicleConnected
        // unchecked, together with the captured vehicle and flag.
        this.arg$1.handleGarageVehicleResult(this.arg$2, this.arg$3, (Pair) obj);
    }
}
