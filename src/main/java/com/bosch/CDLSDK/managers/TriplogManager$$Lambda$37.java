/*
 * A Func2 that binds a manager and a Trip, and combines two String arguments through
 * TriplogManager.lambda$null$85.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Trip;

import rx.functions.Func2;

final class TriplogManager$$Lambda$37 implements Func2 {
    private final TriplogManager arg$1;
    private final Trip arg$2;

    private TriplogManager$$Lambda$37(TriplogManager triplogManager, Trip trip) {
        this.arg$1 = triplogManager;
        this.arg$2 = trip;
    }

    public static TriplogManager$$Lambda$37 lambdaFactory$(TriplogManager triplogManager, Trip trip) {
        return new TriplogManager$$Lambda$37(triplogManager, trip);
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        return TriplogManager.lambda$null$85(this.arg$1, this.arg$2, (String) obj, (String) obj2);
    }
}
