/*
 * A Func1 that captures only a Trip, with no manager. It casts each argument to Throwable and
 * returns TriplogManager.lambda$null$95 for the trip and that throwable.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Trip;

import rx.functions.Func1;

final class TriplogManager$$Lambda$38 implements Func1 {
    private final Trip arg$1;

    private TriplogManager$$Lambda$38(Trip trip) {
        this.arg$1 = trip;
    }

    public static TriplogManager$$Lambda$38 lambdaFactory$(Trip trip) {
        return new TriplogManager$$Lambda$38(trip);
    }

    @Override
    public final Object call(Object obj) {
        // A value that is not a Throwable fails with ClassCastException here.
        return TriplogManager.lambda$null$95(this.arg$1, (Throwable) obj);
    }
}
