/*
 * Func2 that joins a Boolean and a Trip from two sources with a captured factory and
 * GarageVehicle. It forwards all four to DashboardItemFactory.lambda$toTripItem$222, with the
 * captured values placed before the two call arguments.
 */
package de.velleren.connected.dashboard;

import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.trip.Trip;

import rx.functions.Func2;

final /* synthetic */ class DashboardItemFactory$$Lambda$46 implements Func2 {
    private final DashboardItemFactory arg$1;
    private final GarageVehicle arg$2;

    private DashboardItemFactory$$Lambda$46(DashboardItemFactory dashboardItemFactory, GarageVehicle garageVehicle) {
        this.arg$1 = dashboardItemFactory;
        this.arg$2 = garageVehicle;
    }

    /**
     * A new instance per call, since each one carries its own vehicle.
     */
    public static DashboardItemFactory$$Lambda$46 lambdaFactory$(DashboardItemFactory dashboardItemFactory, GarageVehicle garageVehicle) {
        return new DashboardItemFactory$$Lambda$46(dashboardItemFactory, garageVehicle);
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        // The first argument must be a Boolean and the second a Trip; if they are swapped, a
        // ClassCastException is thrown before the static method runs.
        return DashboardItemFactory.lambda$toTripItem$222(this.arg$1, this.arg$2, (Boolean) obj, (Trip) obj2);
    }
}
