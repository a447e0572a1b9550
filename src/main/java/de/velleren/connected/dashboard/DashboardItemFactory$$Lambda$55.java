/*
 * Func1 that sends each VehicleConnectionEvent, together with the captured DashboardItemFactory,
 * to DashboardItemFactory.lambda$null$3 and returns its result.
 */
package de.velleren.connected.dashboard;

import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;

import rx.functions.Func1;

final /* synthetic */ class DashboardItemFactory$$Lambda$55 implements Func1 {
    private final DashboardItemFactory arg$1;

    private DashboardItemFactory$$Lambda$55(DashboardItemFactory dashboardItemFactory) {
        this.arg$1 = dashboardItemFactory;
    }

    /**
     * Allocates a new holder per call, since it keeps a reference to the given factory.
     */
    public static DashboardItemFactory$$Lambda$55 lambdaFactory$(DashboardItemFactory dashboardItemFactory) {
        return new DashboardItemFactory$$Lambda$55(dashboardItemFactory);
    }

    @Override
    public final Object call(Object obj) {
        // Unlike the $54 mapping, the whole event is forwarded here, not only its connected flag.
        return DashboardItemFactory.lambda$null$3(this.arg$1, (VehicleConnectionEvent) obj);
    }
}
