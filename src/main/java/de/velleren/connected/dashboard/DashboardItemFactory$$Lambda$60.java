/*
 * Func1 that ignores its input and returns DashboardItemFactory.lambda$init$105 applied to the
 * captured factory.
 */
package de.velleren.connected.dashboard;

import rx.functions.Func1;

final /* synthetic */ class DashboardItemFactory$$Lambda$60 implements Func1 {
    private final DashboardItemFactory arg$1;

    private DashboardItemFactory$$Lambda$60(DashboardItemFactory dashboardItemFactory) {
        this.arg$1 = dashboardItemFactory;
    }

    public static DashboardItemFactory$$Lambda$60 lambdaFactory$(DashboardItemFactory dashboardItemFactory) {
        return new DashboardItemFactory$$Lambda$60(dashboardItemFactory);
    }

    /**
     * The argument is neither cast nor forwarded, so only the timing of calls matters, not the
     * value emitted; the same factory is used each time.
     */
    @Override
    public final Object call(Object obj) {
        return DashboardItemFactory.lambda$init$105(this.arg$1);
    }
}
