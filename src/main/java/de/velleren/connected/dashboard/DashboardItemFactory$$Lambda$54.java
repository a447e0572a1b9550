/*
 * Stateless Func1 that reduces a VehicleConnectionEvent to its connected flag as a Boolean.
 */
package de.velleren.connected.dashboard;

import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;

import rx.functions.Func1;

final /* synthetic */ class DashboardItemFactory$$Lambda$54 implements Func1 {
    private static final DashboardItemFactory$$Lambda$54 instance = new DashboardItemFactory$$Lambda$54();

    private DashboardItemFactory$$Lambda$54() {
    }

    public static DashboardItemFactory$$Lambda$54 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // Boolean.valueOf returns the cached TRUE or FALSE constants, so no allocation happens. A
        // null event passes the cast and then throws NullPointerException on isConnected().
        return Boolean.valueOf(((VehicleConnectionEvent) obj).isConnected());
    }
}
