/*
 * Func1 that passes each incoming GarageVehicle, together with its captured DashboardItemFactory,
 * to DashboardItemFactory.lambda$null$12 and returns that result.
 */
package de.velleren.connected.dashboard;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Func1;

final /* synthetic */ class DashboardItemFactory$$Lambda$6 implements Func1 {
    private final DashboardItemFactory arg$1;

    private DashboardItemFactory$$Lambda$6(DashboardItemFactory dashboardItemFactory) {
        this.arg$1 = dashboardItemFactory;
    }

    /**
     * A new holder per call, keyed by the factory it wraps.
     */
    public static DashboardItemFactory$$Lambda$6 lambdaFactory$(DashboardItemFactory dashboardItemFactory) {
        return new DashboardItemFactory$$Lambda$6(dashboardItemFactory);
    }

    @Override
    public final Object call(Object obj) {
        // Null passes the cast unchanged; any other type that is not a GarageVehicle throws
        // ClassCastException before the static method runs.
        return DashboardItemFactory.lambda$null$12(this.arg$1, (GarageVehicle) obj);
    }
}
