package de.velleren.connected.garage.overview;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Func1;

/**
 * Shared stateless predicate over GarageVehicle elements.
 */
final class GarageOverviewPresenter$$Lambda$11 implements Func1 {
    private static final GarageOverviewPresenter$$Lambda$11 instance = new GarageOverviewPresenter$$Lambda$11();

    private GarageOverviewPresenter$$Lambda$11() {
    }

    public static GarageOverviewPresenter$$Lambda$11 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // True only when the connected vehicle's VIN was not entered manually.
        // getConnectedVehicle() must be non-null.
        return Boolean.valueOf(!((GarageVehicle) obj).getConnectedVehicle().isManualVin());
    }
}
