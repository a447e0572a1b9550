/*
 * Bundles a DashboardItemFactory with one GarageVehicle; unlike the other holders here it
 * implements no callback interface and has no method besides its static factory, so it only stores
 * the pair.
 */
package de.velleren.connected.dashboard;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

final /* synthetic */ class DashboardItemFactory$$Lambda$42 {
    private final DashboardItemFactory arg$1;
    private final GarageVehicle arg$2;

    private DashboardItemFactory$$Lambda$42(DashboardItemFactory dashboardItemFactory, GarageVehicle garageVehicle) {
        this.arg$1 = dashboardItemFactory;
        this.arg$2 = garageVehicle;
    }

    /**
     * Each call allocates a new holder, because the captured vehicle differs from call to call.
     */
    public static DashboardItemFactory$$Lambda$42 lambdaFactory$(DashboardItemFactory dashboardItemFactory, GarageVehicle garageVehicle) {
        return new DashboardItemFactory$$Lambda$42(dashboardItemFactory, garageVehicle);
    }
}
