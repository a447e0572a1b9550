/*
 * Action1 that ignores the emitted value and invokes DashboardItemFactory.lambda$null$28 with its
 * captured factory as the only argument.
 */
package de.velleren.connected.dashboard;

import rx.functions.Action1;

final /* synthetic */ class DashboardItemFactory$$Lambda$66 implements Action1 {
    private final DashboardItemFactory arg$1;

    private DashboardItemFactory$$Lambda$66(DashboardItemFactory dashboardItemFactory) {
        this.arg$1 = dashboardItemFactory;
    }

    public static DashboardItemFactory$$Lambda$66 lambdaFactory$(DashboardItemFactory dashboardItemFactory) {
        return new DashboardItemFactory$$Lambda$66(dashboardItemFactory);
    }

    /**
     * No cast is applied, so any emission triggers the call; the value itself never reaches the
     * static method and is simply dropped.
     */
    @Override
    public final void call(Object obj) {
        DashboardItemFactory.lambda$null$28(this.arg$1);
    }
}
