/*
 * Stateless Func1 that casts its argument to FuelLevel and returns whatever
 * DashboardItemFactory.lambda$toFuelItem$216 yields for it.
 */
package de.velleren.connected.dashboard;

import com.bosch.CDLSDK.model.carstatus.FuelLevel;

import rx.functions.Func1;

final /* synthetic */ class DashboardItemFactory$$Lambda$44 implements Func1 {
    /**
     * One shared instance is enough because nothing is captured.
     */
    private static final DashboardItemFactory$$Lambda$44 instance = new DashboardItemFactory$$Lambda$44();

    private DashboardItemFactory$$Lambda$44() {
    }

    public static DashboardItemFactory$$Lambda$44 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // A non-FuelLevel argument throws ClassCastException here; null passes the cast.
        return DashboardItemFactory.lambda$toFuelItem$216((FuelLevel) obj);
    }
}
