/*
 * Func0 that takes no input and produces the value of
 * DashboardItemFactory.lambda$calculateStatus$11 for its captured factory.
 */
package de.velleren.connected.dashboard;

import rx.functions.Func0;

final /* synthetic */ class DashboardItemFactory$$Lambda$5 implements Func0 {
    private final DashboardItemFactory arg$1;

    private DashboardItemFactory$$Lambda$5(DashboardItemFactory dashboardItemFactory) {
        this.arg$1 = dashboardItemFactory;
    }

    public static DashboardItemFactory$$Lambda$5 lambdaFactory$(DashboardItemFactory dashboardItemFactory) {
        return new DashboardItemFactory$$Lambda$5(dashboardItemFactory);
    }

    /**
     * Each call re-runs the static method, so nothing is computed until call is invoked, and
     * nothing is cached between calls.
     */
    @Override
    public final Object call() {
        return DashboardItemFactory.lambda$calculateStatus$11(this.arg$1);
    }
}
