/*
 * Func1 that maps an incoming Firmware, with its captured DashboardItemFactory, through
 * DashboardItemFactory.lambda$null$25.
 */
package de.velleren.connected.dashboard;

import com.bosch.CDLSDK.model.dongle.Firmware;

import rx.functions.Func1;

final /* synthetic */ class DashboardItemFactory$$Lambda$53 implements Func1 {
    private final DashboardItemFactory arg$1;

    private DashboardItemFactory$$Lambda$53(DashboardItemFactory dashboardItemFactory) {
        this.arg$1 = dashboardItemFactory;
    }

    public static DashboardItemFactory$$Lambda$53 lambdaFactory$(DashboardItemFactory dashboardItemFactory) {
        return new DashboardItemFactory$$Lambda$53(dashboardItemFactory);
    }

    /**
     * The factory goes first and the Firmware second; an input that is not a Firmware throws
     * ClassCastException before the static method runs.
     */
    @Override
    public final Object call(Object obj) {
        return DashboardItemFactory.lambda$null$25(this.arg$1, (Firmware) obj);
    }
}
