/*
 * Stateless Func1 that turns a VehicleHealthCheck into whatever
 * DashboardItemFactory.lambda$toMileageItem$136 returns, without touching any factory state.
 */
package de.velleren.connected.dashboard;

import com.bosch.CDLSDK.model.cars.VehicleHealthCheck;

import rx.functions.Func1;

final /* synthetic */ class DashboardItemFactory$$Lambda$47 implements Func1 {
    private static final DashboardItemFactory$$Lambda$47 instance = new DashboardItemFactory$$Lambda$47();

    private DashboardItemFactory$$Lambda$47() {
    }

    public static DashboardItemFactory$$Lambda$47 lambdaFactory$() {
        return instance;
    }

    /**
     * No factory is passed here, unlike the $138 mapping, so the result depends only on the health
     * check.
     */
    @Override
    public final Object call(Object obj) {
        return DashboardItemFactory.lambda$toMileageItem$136((VehicleHealthCheck) obj);
    }
}
