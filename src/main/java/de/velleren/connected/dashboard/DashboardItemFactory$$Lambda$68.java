/*
 * Stateless Func1 that maps a GarageVehicle through the static
 * DashboardItemFactory.lambda$null$30, without access to any factory instance.
 */
package de.velleren.connected.dashboard;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Func1;

final /* synthetic */ class DashboardItemFactory$$Lambda$68 implements Func1 {
    private static final DashboardItemFactory$$Lambda$68 instance = new DashboardItemFactory$$Lambda$68();

    private DashboardItemFactory$$Lambda$68() {
    }

    public static DashboardItemFactory$$Lambda$68 lambdaFactory$() {
        return instance;
    }

    /**
     * The shared instance is reused across callers because it holds no fields; a non-GarageVehicle
     * input throws ClassCastException.
     */
    @Override
    public final Object call(Object obj) {
        return DashboardItemFactory.lambda$null$30((GarageVehicle) obj);
    }
}
