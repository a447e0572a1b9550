/*
 * Func1 that feeds each incoming Trip, together with its captured DashboardItemFactory, into
 * DashboardItemFactory.lambda$init$101 and returns that result.
 */
package de.velleren.connected.dashboard;

import com.bosch.CDLSDK.model.trip.Trip;

import rx.functions.Func1;

final /* synthetic */ class DashboardItemFactory$$Lambda$51 implements Func1 {
    private final DashboardItemFactory arg$1;

    private DashboardItemFactory$$Lambda$51(DashboardItemFactory dashboardItemFactory) {
        this.arg$1 = dashboardItemFactory;
    }

    /**
     * A new holder per factory, because the factory reference is captured.
     */
    public static DashboardItemFactory$$Lambda$51 lambdaFactory$(DashboardItemFactory dashboardItemFactory) {
        return new DashboardItemFactory$$Lambda$51(dashboardItemFactory);
    }

    @Override
    public final Object call(Object obj) {
        // Null passes the cast and reaches the static method; any other non-Trip type fails here.
        return DashboardItemFactory.lambda$init$101(this.arg$1, (Trip) obj);
    }
}
