/*
 * Func1 that captures one VehicleConnectionEvent and combines it with each incoming GarageVehicle
 * through DashboardItemFactory.lambda$null$4. The event is fixed when the holder is built, while
 * the vehicle varies per call.
 */
package de.velleren.connected.dashboard;

import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;

import rx.functions.Func1;

final /* synthetic */ class DashboardItemFactory$$Lambda$56 implements Func1 {
    private final VehicleConnectionEvent arg$1;

    private DashboardItemFactory$$Lambda$56(VehicleConnectionEvent vehicleConnectionEvent) {
        this.arg$1 = vehicleConnectionEvent;
    }

    /**
     * Passing a different event requires a new holder, because the field is final.
     */
    public static DashboardItemFactory$$Lambda$56 lambdaFactory$(VehicleConnectionEvent vehicleConnectionEvent) {
        return new DashboardItemFactory$$Lambda$56(vehicleConnectionEvent);
    }

    @Override
    public final Object call(Object obj) {
        // Argument order is captured event first, then vehicle.
        return DashboardItemFactory.lambda$null$4(this.arg$1, (GarageVehicle) obj);
    }
}
