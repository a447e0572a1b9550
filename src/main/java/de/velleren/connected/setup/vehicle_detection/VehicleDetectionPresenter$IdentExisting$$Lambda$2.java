package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.model.cars.ConnectedVehicle;

import rx.functions.Func1;

/**
 * Maps a ConnectedVehicle to whatever saveOrUpdateConnectedVehicle returns on the captured
 * provider, so the stream continues with the provider's result rather than the input vehicle.
 */
final class VehicleDetectionPresenter$IdentExisting$$Lambda$2 implements Func1 {
    private final ConnectedVehicleProvider arg$1;

    private VehicleDetectionPresenter$IdentExisting$$Lambda$2(ConnectedVehicleProvider connectedVehicleProvider) {
        this.arg$1 = connectedVehicleProvider;
    }

    public static VehicleDetectionPresenter$IdentExisting$$Lambda$2 lambdaFactory$(ConnectedVehicleProvider connectedVehicleProvider) {
        return new VehicleDetectionPresenter$IdentExisting$$Lambda$2(connectedVehicleProvider);
    }

    @Override
    public final Object call(Object obj) {
        return this.arg$1.saveOrUpdateConnectedVehicle((ConnectedVehicle) obj);
    }
}
