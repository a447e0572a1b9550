/*
 * Func1 that discards its input and returns DashboardItemFactory.lambda$null$5 evaluated for the
 * captured factory.
 */
package de.velleren.connected.dashboard;

import rx.functions.Func1;

final /* synthetic */ class DashboardItemFactory$$Lambda$57 implements Func1 {
    private final DashboardItemFactory arg$1;

    private DashboardItemFactory$$Lambda$57(DashboardItemFactory dashboardItemFactory) {
        this.arg$1 = dashboardItemFactory;
    }

    public static DashboardItemFactory$$Lambda$57 lambdaFactory$(DashboardItemFactory dashboardItemFactory) {
        return new DashboardItemFactory$$Lambda$57(dashboardItemFactory);
    }

    /**
     * There is no cast on the argument, so input of any type, or null, gives the same call; the
     * result varies only if the factory's state changes between calls.
     */
    @Override
    public final Object call(Object obj) {
        return DashboardItemFactory.lambda$null$5(this.arg$1);
    }
}
