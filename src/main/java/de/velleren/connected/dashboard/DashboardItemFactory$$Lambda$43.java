/*
 * Adapts a DashboardItemFactory to the Action4 callback shape; the callback puts the factory first
 * and then its Pair and two Integer arguments, and hands them to
 * DashboardItemFactory.lambda$addIRadioItem$192.
 */
package de.velleren.connected.dashboard;

import android.support.v4.util.Pair;

import rx.functions.Action4;

final /* synthetic */ class DashboardItemFactory$$Lambda$43 implements Action4 {
    private final DashboardItemFactory arg$1;

    private DashboardItemFactory$$Lambda$43(DashboardItemFactory dashboardItemFactory) {
        this.arg$1 = dashboardItemFactory;
    }

    public static DashboardItemFactory$$Lambda$43 lambdaFactory$(DashboardItemFactory dashboardItemFactory) {
        return new DashboardItemFactory$$Lambda$43(dashboardItemFactory);
    }

    @Override
    public final void ˊ(Pair obj, Integer obj2, Integer obj3) {
        // The casts repeat the declared parameter types, so they cannot fail, and null values pass
        // through to the static method unchanged.
        DashboardItemFactory.lambda$addIRadioItem$192(this.arg$1, (Pair) obj, (Integer) obj2, (Integer) obj3);
    }
}
