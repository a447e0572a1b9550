/*
 * Binds a TriplogManager and a Trip into a Func1. Each call casts its one argument to
 * LinkedTreeMap and returns what TriplogManager.uploadTrip gives for the manager, the trip and
 * that map.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Trip;
import com.google.gson.internal.LinkedTreeMap;

import rx.functions.Func1;

public final class TriplogManager$$Lambda$10 implements Func1 {
    private final TriplogManager arg$1;
    private final Trip arg$2;

    private TriplogManager$$Lambda$10(TriplogManager triplogManager, Trip trip) {
        this.arg$1 = triplogManager;
        this.arg$2 = trip;
    }

    public static TriplogManager$$Lambda$10 lambdaFactory$(TriplogManager triplogManager, Trip trip) {
        return new TriplogManager$$Lambda$10(triplogManager, trip);
    }

    @Override
    public final Object call(Object obj) {
        // An argument of any other type fails here with ClassCastException before uploadTrip runs.
        // Null passes the cast unchanged.
        return TriplogManager.uploadTrip(this.arg$1, this.arg$2, (LinkedTreeMap) obj);
    }
}
