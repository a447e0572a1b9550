/*
 * Action1 that ignores the value it receives and runs DashboardItemFactory.lambda$null$24 on a
 * captured factory and GarageVehicle. An emission therefore acts only as a trigger.
 */
package de.velleren.connected.dashboard;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Action1;

final /* synthetic */ class DashboardItemFactory$$Lambda$52 implements Action1 {
    private final DashboardItemFactory arg$1;
    private final GarageVehicle arg$2;

    private DashboardItemFactory$$Lambda$52(DashboardItemFactory dashboardItemFactory, GarageVehicle garageVehicle) {
        this.arg$1 = dashboardItemFactory;
        this.arg$2 = garageVehicle;
    }

    /**
     * One instance per factory and vehicle pair, created anew on each call.
     */
    public static DashboardItemFactory$$Lambda$52 lambdaFactory$(DashboardItemFactory dashboardItemFactory, GarageVehicle garageVehicle) {
        return new DashboardItemFactory$$Lambda$52(dashboardItemFactory, garageVehicle);
    }

    @Override
    public final void call(Object obj) {
        // The incoming object is neither cast nor forwarded, so an emission of any type, including
        // null, causes the same call.
        DashboardItemFactory.lambda$null$24(this.arg$1, this.arg$2);
    }
}
