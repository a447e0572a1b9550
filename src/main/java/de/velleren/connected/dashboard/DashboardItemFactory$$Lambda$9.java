/*
 * Func1 that asks the captured DashboardItemFactory for the dongleStatus of each incoming
 * GarageVehicle, calling the instance method directly rather than a static helper.
 */
package de.velleren.connected.dashboard;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Func1;

final /* synthetic */ class DashboardItemFactory$$Lambda$9 implements Func1 {
    private final DashboardItemFactory arg$1;

    private DashboardItemFactory$$Lambda$9(DashboardItemFactory dashboardItemFactory) {
        this.arg$1 = dashboardItemFactory;
    }

    /**
     * Each call allocates a new holder for the factory it wraps.
     */
    public static DashboardItemFactory$$Lambda$9 lambdaFactory$(DashboardItemFactory dashboardItemFactory) {
        return new DashboardItemFactory$$Lambda$9(dashboardItemFactory);
    }

    @Override
    public final Object call(Object obj) {
        // The factory reference is fixed, so each call reflects that factory's current state.
        return this.arg$1.dongleStatus((GarageVehicle) obj);
    }
}
