/*
 * Func1 that passes each incoming GarageVehicle, together with its captured DashboardItemFactory,
 * to DashboardItemFactory.lambda$null$13 and returns that result.
 */
package de.velleren.connected.dashboard;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Func1;

final /* synthetic */ class DashboardItemFactory$$Lambda$8 implements Func1 {
    private final DashboardItemFactory arg$1;

    private DashboardItemFactory$$Lambda$8(DashboardItemFactory dashboardItemFactory) {
        this.arg$1 = dashboardItemFactory;
    }

    /**
     * Each call creates a new holder bound to the given factory.
     */
    public static DashboardItemFactory$$Lambda$8 lambdaFactory$(DashboardItemFactory dashboardItemFactory) {
        return new DashboardItemFactory$$Lambda$8(dashboardItemFactory);
    }

    @Override
    public final Object call(Object obj) {
        // Factory first, vehicle second; this order must match the static method's parameters.
        return DashboardItemFactory.lambda$null$13(this.arg$1, (GarageVehicle) obj);
    }
}
