/*
 * Func1 that captures a DashboardItemFactory and one Observable, and on each call asks the
 * factory's instance method toFuelItem for a result built from that Observable.
 */
package de.velleren.connected.dashboard;

import rx.Observable;
import rx.functions.Func1;

final /* synthetic */ class DashboardItemFactory$$Lambda$59 implements Func1 {
    private final DashboardItemFactory arg$1;
    /**
     * The Observable is fixed when the holder is built, so every call passes the same stream.
     */
    private final Observable arg$2;

    private DashboardItemFactory$$Lambda$59(DashboardItemFactory dashboardItemFactory, Observable observable) {
        this.arg$1 = dashboardItemFactory;
        this.arg$2 = observable;
    }

    public static DashboardItemFactory$$Lambda$59 lambdaFactory$(DashboardItemFactory dashboardItemFactory, Observable observable) {
        return new DashboardItemFactory$$Lambda$59(dashboardItemFactory, observable);
    }

    @Override
    public final Object call(Object obj) {
        // The incoming argument is ignored; an emission only signals when toFuelItem should be
        // called.
        return this.arg$1.toFuelItem(this.arg$2);
    }
}
