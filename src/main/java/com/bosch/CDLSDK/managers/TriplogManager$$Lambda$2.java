/*
 * A stateless Func1 that casts its argument to GarageVehicle and returns
 * TriplogManager.isVehiclePresent for it.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Func1;

public final class TriplogManager$$Lambda$2 implements Func1 {
    private static final TriplogManager$$Lambda$2 instance = new TriplogManager$$Lambda$2();

    private TriplogManager$$Lambda$2() {
    }

    public static TriplogManager$$Lambda$2 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // Null passes the cast. A non-GarageVehicle throws ClassCastException.
        return TriplogManager.isVehiclePresent((GarageVehicle) obj);
    }
}
