/*
 * A Func1 that binds a manager and a Trip. It casts each argument to a raw List and returns
 * TriplogManager.lambda$null$56 for them.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Trip;

import java.util.List;

import rx.functions.Func1;

final class TriplogManager$$Lambda$28 implements Func1 {
    private final TriplogManager arg$1;
    private final Trip arg$2;

    private TriplogManager$$Lambda$28(TriplogManager manager, Trip trip) {
        this.arg$1 = manager;
        this.arg$2 = trip;
    }

    public static TriplogManager$$Lambda$28 lambdaFactory$(TriplogManager manager, Trip trip) {
        return new TriplogManager$$Lambda$28(manager, trip);
    }

    @Override
    public final Object call(Object obj) {
        // The list's elements are not checked here. Only the List cast can fail, with
        // ClassCastException.
        return TriplogManager.lambda$null$56(this.arg$1, this.arg$2, (List) obj);
    }
}
