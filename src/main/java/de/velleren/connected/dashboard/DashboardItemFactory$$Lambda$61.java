/*
 * Stateless Action1 that hands each incoming Boolean to the static
 * DashboardItemFactory.lambda$null$17 without any factory reference.
 */
package de.velleren.connected.dashboard;

import rx.functions.Action1;

final /* synthetic */ class DashboardItemFactory$$Lambda$61 implements Action1 {
    private static final DashboardItemFactory$$Lambda$61 instance = new DashboardItemFactory$$Lambda$61();

    private DashboardItemFactory$$Lambda$61() {
    }

    public static DashboardItemFactory$$Lambda$61 lambdaFactory$() {
        return instance;
    }

    /**
     * A non-Boolean input throws ClassCastException at the cast; null reaches the static method
     * unchanged.
     */
    @Override
    public final void call(Object obj) {
        DashboardItemFactory.lambda$null$17((Boolean) obj);
    }
}
