/*
 * Action1 that ignores the emitted value and runs
 * DashboardItemFactory.lambda$informIRadioAdapter$111 for its captured factory.
 */
package de.velleren.connected.dashboard;

import rx.functions.Action1;

final /* synthetic */ class DashboardItemFactory$$Lambda$64 implements Action1 {
    private final DashboardItemFactory arg$1;

    private DashboardItemFactory$$Lambda$64(DashboardItemFactory dashboardItemFactory) {
        this.arg$1 = dashboardItemFactory;
    }

    public static DashboardItemFactory$$Lambda$64 lambdaFactory$(DashboardItemFactory dashboardItemFactory) {
        return new DashboardItemFactory$$Lambda$64(dashboardItemFactory);
    }

    /**
     * The argument is never cast, so emissions of any type, including null, lead to the same call;
     * only the number and timing of emissions matter.
     */
    @Override
    public final void call(Object obj) {
        DashboardItemFactory.lambda$informIRadioAdapter$111(this.arg$1);
    }
}
