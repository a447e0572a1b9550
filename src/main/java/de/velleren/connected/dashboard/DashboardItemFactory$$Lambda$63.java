/*
 * Func1 that forwards each VehicleConnectionEvent, together with the captured
 * DashboardItemFactory, to DashboardItemFactory.lambda$init$109 and returns the result.
 */
package de.velleren.connected.dashboard;

import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;

import rx.functions.Func1;

final /* synthetic */ class DashboardItemFactory$$Lambda$63 implements Func1 {
    private final DashboardItemFactory arg$1;

    private DashboardItemFactory$$Lambda$63(DashboardItemFactory dashboardItemFactory) {
        this.arg$1 = dashboardItemFactory;
    }

    /**
     * Each call builds a new holder for the given factory.
     */
    public static DashboardItemFactory$$Lambda$63 lambdaFactory$(DashboardItemFactory dashboardItemFactory) {
        return new DashboardItemFactory$$Lambda$63(dashboardItemFactory);
    }

    @Override
    public final Object call(Object obj) {
        // The whole event is passed on, not just its connected flag; a value that is not a
        // VehicleConnectionEvent throws ClassCastException here.
        return DashboardItemFactory.lambda$init$109(this.arg$1, (VehicleConnectionEvent) obj);
    }
}
