/*
 * A stateless Func1 that casts its argument to Trip and returns TriplogManager.hasAutomaticMileage
 * for it.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Trip;

import rx.functions.Func1;

public final class TriplogManager$$Lambda$36 implements Func1 {
    private static final TriplogManager$$Lambda$36 instance = new TriplogManager$$Lambda$36();

    private TriplogManager$$Lambda$36() {
    }

    /**
     * Always the same shared instance, because nothing is captured.
     */
    public static TriplogManager$$Lambda$36 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        return TriplogManager.hasAutomaticMileage((Trip) obj);
    }
}
