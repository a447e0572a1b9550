package de.velleren.connected.garage.overview;

import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;

import rx.functions.Func1;

final class GarageOverviewPresenter$$Lambda$12 implements Func1 {
    /**
     * The event captured at creation. Each instance tests vehicles against this one event only.
     */
    private final VehicleConnectionEvent arg$1;

    private GarageOverviewPresenter$$Lambda$12(VehicleConnectionEvent vehicleConnectionEvent) {
        this.arg$1 = vehicleConnectionEvent;
    }

    public static GarageOverviewPresenter$$Lambda$12 lambdaFactory$(VehicleConnectionEvent vehicleConnectionEvent) {
        return new GarageOverviewPresenter$$Lambda$12(vehicleConnectionEvent);
    }

    @Override
    public final Object call(Object obj) {
        // True when the captured event reports this vehicle's VIN as connected.
        return Boolean.valueOf(this.arg$1.isConnected(((GarageVehicle) obj).getVin()));
    }
}
