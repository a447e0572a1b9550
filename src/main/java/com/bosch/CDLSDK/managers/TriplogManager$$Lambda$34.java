/*
 * A Func1 that binds a manager and a Trip. It casts each argument to Boolean and returns
 * TriplogManager.endTripIfNotCalculated for the manager, the trip and that flag.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Trip;

import rx.functions.Func1;

public final class TriplogManager$$Lambda$34 implements Func1 {
    private final TriplogManager arg$1;
    private final Trip arg$2;

    private TriplogManager$$Lambda$34(TriplogManager triplogManager, Trip trip) {
        this.arg$1 = triplogManager;
        this.arg$2 = trip;
    }

    public static TriplogManager$$Lambda$34 lambdaFactory$(TriplogManager triplogManager, Trip trip) {
        return new TriplogManager$$Lambda$34(triplogManager, trip);
    }

    @Override
    public final Object call(Object obj) {
        // The cast does not unbox, so a null flag reaches endTripIfNotCalculated as null.
        return TriplogManager.endTripIfNotCalculated(this.arg$1, this.arg$2, (Boolean) obj);
    }
}
