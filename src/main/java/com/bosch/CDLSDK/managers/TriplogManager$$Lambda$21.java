/*
 * A stateless Func1 that casts its argument to Trip and returns TriplogManager.isFinishedTrip for
 * that trip.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Trip;

import rx.functions.Func1;

public final class TriplogManager$$Lambda$21 implements Func1 {
    private static final TriplogManager$$Lambda$21 instance = new TriplogManager$$Lambda$21();

    private TriplogManager$$Lambda$21() {
    }

    /**
     * Returns one shared instance, because nothing is captured.
     */
    public static TriplogManager$$Lambda$21 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        return TriplogManager.isFinishedTrip((Trip) obj);
    }
}
