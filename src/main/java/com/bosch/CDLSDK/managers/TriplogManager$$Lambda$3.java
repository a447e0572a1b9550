/*
 * A Func1 that binds a TriplogManager and a TripType. Each call casts its argument to
 * GarageVehicle and returns TriplogManager.getTriplogTiles for the manager, the type and that
 * vehicle.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.triplog.TripType;

import rx.functions.Func1;

public final class TriplogManager$$Lambda$3 implements Func1 {
    private final TriplogManager arg$1;
    private final TripType arg$2;

    private TriplogManager$$Lambda$3(TriplogManager triplogManager, TripType tripType) {
        this.arg$1 = triplogManager;
        this.arg$2 = tripType;
    }

    public static TriplogManager$$Lambda$3 lambdaFactory$(TriplogManager triplogManager, TripType tripType) {
        return new TriplogManager$$Lambda$3(triplogManager, tripType);
    }

    @Override
    public final Object call(Object obj) {
        // One instance applies the same trip type to every vehicle it receives. A
        // non-GarageVehicle throws ClassCastException here.
        return TriplogManager.getTriplogTiles(this.arg$1, this.arg$2, (GarageVehicle) obj);
    }
}
