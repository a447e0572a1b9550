/*
 * Func1 that ignores its input and returns whatever the captured factory's bluetoothTeaserItem
 * instance method produces.
 */
package de.velleren.connected.dashboard;

import rx.functions.Func1;

final /* synthetic */ class DashboardItemFactory$$Lambda$62 implements Func1 {
    private final DashboardItemFactory arg$1;

    private DashboardItemFactory$$Lambda$62(DashboardItemFactory dashboardItemFactory) {
        this.arg$1 = dashboardItemFactory;
    }

    public static DashboardItemFactory$$Lambda$62 lambdaFactory$(DashboardItemFactory dashboardItemFactory) {
        return new DashboardItemFactory$$Lambda$62(dashboardItemFactory);
    }

    /**
     * The method is called again on each emission, so nothing produced by an earlier call is
     * reused; the incoming object is neither cast nor used.
     */
    @Override
    public final Object call(Object obj) {
        return this.arg$1.bluetoothTeaserItem();
    }
}
