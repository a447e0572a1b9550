/*
 * A Callable that binds a manager and a GarageVehicle. TriplogManager.getLatestTrip runs only when
 * call is invoked, and again on every later invocation.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import java.util.concurrent.Callable;

public final class TriplogManager$$Lambda$33 implements Callable {
    private final TriplogManager arg$1;
    private final GarageVehicle arg$2;

    private TriplogManager$$Lambda$33(TriplogManager triplogManager, GarageVehicle vehicle) {
        this.arg$1 = triplogManager;
        this.arg$2 = vehicle;
    }

    public static TriplogManager$$Lambda$33 lambdaFactory$(TriplogManager triplogManager, GarageVehicle vehicle) {
        return new TriplogManager$$Lambda$33(triplogManager, vehicle);
    }

    @Override
    public final Object call() {
        return TriplogManager.getLatestTrip(this.arg$1, this.arg$2);
    }
}
