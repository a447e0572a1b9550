/*
 * Func1 that passes each incoming Boolean, together with its captured DashboardItemFactory, to
 * DashboardItemFactory.lambda$init$113 and returns that result.
 */
package de.velleren.connected.dashboard;

import rx.functions.Func1;

final /* synthetic */ class DashboardItemFactory$$Lambda$65 implements Func1 {
    private final DashboardItemFactory arg$1;

    private DashboardItemFactory$$Lambda$65(DashboardItemFactory dashboardItemFactory) {
        this.arg$1 = dashboardItemFactory;
    }

    public static DashboardItemFactory$$Lambda$65 lambdaFactory$(DashboardItemFactory dashboardItemFactory) {
        return new DashboardItemFactory$$Lambda$65(dashboardItemFactory);
    }

    /**
     * Null passes the cast unchanged; any other value that is not a Boolean throws
     * ClassCastException before the static method runs.
     */
    @Override
    public final Object call(Object obj) {
        return DashboardItemFactory.lambda$init$113(this.arg$1, (Boolean) obj);
    }
}
