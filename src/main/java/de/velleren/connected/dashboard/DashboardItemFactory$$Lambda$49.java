/*
 * Func1 that captures one VehicleHealthCheck rather than the factory. It pairs that check with
 * each incoming List and passes both to DashboardItemFactory.lambda$toMileageItem$139.
 */
package de.velleren.connected.dashboard;

import com.bosch.CDLSDK.model.cars.VehicleHealthCheck;

import java.util.List;

import rx.functions.Func1;

final /* synthetic */ class DashboardItemFactory$$Lambda$49 implements Func1 {
    private final VehicleHealthCheck arg$1;

    private DashboardItemFactory$$Lambda$49(VehicleHealthCheck vehicleHealthCheck) {
        this.arg$1 = vehicleHealthCheck;
    }

    public static DashboardItemFactory$$Lambda$49 lambdaFactory$(VehicleHealthCheck vehicleHealthCheck) {
        return new DashboardItemFactory$$Lambda$49(vehicleHealthCheck);
    }

    @Override
    public final Object call(Object obj) {
        // The cast is to the raw List type, so the element types are not checked at this point.
        return DashboardItemFactory.lambda$toMileageItem$139(this.arg$1, (List) obj);
    }
}
