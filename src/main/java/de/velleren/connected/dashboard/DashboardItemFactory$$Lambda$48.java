/*
 * Func1 that combines a captured DashboardItemFactory and GarageVehicle with each incoming
 * VehicleHealthCheck, forwarding the three to DashboardItemFactory.lambda$toMileageItem$138.
 */
package de.velleren.connected.dashboard;

import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.VehicleHealthCheck;

import rx.functions.Func1;

final /* synthetic */ class DashboardItemFactory$$Lambda$48 implements Func1 {
    /**
     * Both fields are set once in the constructor and never reassigned, so every call sees the
     * same factory and vehicle.
     */
    private final DashboardItemFactory arg$1;
    private final GarageVehicle arg$2;

    private DashboardItemFactory$$Lambda$48(DashboardItemFactory dashboardItemFactory, GarageVehicle garageVehicle) {
        this.arg$1 = dashboardItemFactory;
        this.arg$2 = garageVehicle;
    }

    public static DashboardItemFactory$$Lambda$48 lambdaFactory$(DashboardItemFactory dashboardItemFactory, GarageVehicle garageVehicle) {
        return new DashboardItemFactory$$Lambda$48(dashboardItemFactory, garageVehicle);
    }

    @Override
    public final Object call(Object obj) {
        // Argument order is factory, then vehicle, then the health check from the call; a
        // non-VehicleHealthCheck input fails at this cast.
        return DashboardItemFactory.lambda$toMileageItem$138(this.arg$1, this.arg$2, (VehicleHealthCheck) obj);
    }
}
