/*
 * Func1 that forwards an android.util.Pair, together with its captured DashboardItemFactory, to
 * DashboardItemFactory.lambda$null$7.
 */
package de.velleren.connected.dashboard;

import android.util.Pair;

import rx.functions.Func1;

final /* synthetic */ class DashboardItemFactory$$Lambda$58 implements Func1 {
    private final DashboardItemFactory arg$1;

    private DashboardItemFactory$$Lambda$58(DashboardItemFactory dashboardItemFactory) {
        this.arg$1 = dashboardItemFactory;
    }

    public static DashboardItemFactory$$Lambda$58 lambdaFactory$(DashboardItemFactory dashboardItemFactory) {
        return new DashboardItemFactory$$Lambda$58(dashboardItemFactory);
    }

    @Override
    public final Object call(Object obj) {
        // The Pair's component types are not checked by this raw cast.
        return DashboardItemFactory.lambda$null$7(this.arg$1, (Pair) obj);
    }
}
