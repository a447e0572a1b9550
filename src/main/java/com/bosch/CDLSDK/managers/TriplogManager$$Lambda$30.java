/*
 * A Func1 that captures only a TriplogManager. It casts each argument to Trip and returns
 * TriplogManager.endTripIfPresent for the manager and that trip.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Trip;

import rx.functions.Func1;

final class TriplogManager$$Lambda$30 implements Func1 {
    private final TriplogManager arg$1;

    private TriplogManager$$Lambda$30(TriplogManager triplogManager) {
        this.arg$1 = triplogManager;
    }

    public static TriplogManager$$Lambda$30 lambdaFactory$(TriplogManager triplogManager) {
        return new TriplogManager$$Lambda$30(triplogManager);
    }

    @Override
    public final Object call(Object obj) {
        // Null passes the cast and is forwarded. Any non-Trip throws ClassCastException.
        return TriplogManager.endTripIfPresent(this.arg$1, (Trip) obj);
    }
}
