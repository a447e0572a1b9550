package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;

import rx.functions.Func1;

/**
 * Maps a connection event to the garage lookup for its VIN; the event's VIN is passed through
 * without a null check here.
 */
final class VehicleDetectionPresenter$IdentExisting$$Lambda$9 implements Func1 {
    private final VehicleDetectionPresenter$IdentExisting arg$1;

    private VehicleDetectionPresenter$IdentExisting$$Lambda$9(VehicleDetectionPresenter$IdentExisting identExisting) {
        this.arg$1 = identExisting;
    }

    public static VehicleDetectionPresenter$IdentExisting$$Lambda$9 lambdaFactory$(VehicleDetectionPresenter$IdentExisting identExisting) {
        return new VehicleDetectionPresenter$IdentExisting$$Lambda$9(identExisting);
    }

    @Override
    public final Object call(Object obj) {
        return VehicleDetectionPresenter$IdentExisting.access$1800(this.arg$1, (VehicleConnectionEvent) obj);
    }
}
