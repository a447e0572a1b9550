/*
 * A stateless Func1 that ignores whatever it receives and returns TriplogManager.noTripResponse on
 * every call.
 */
package com.bosch.CDLSDK.managers;

import rx.functions.Func1;

public final class TriplogManager$$Lambda$13 implements Func1 {
    private static final TriplogManager$$Lambda$13 instance = new TriplogManager$$Lambda$13();

    private TriplogManager$$Lambda$13() {
    }

    /**
     * Always returns the same shared instance, because nothing is captured.
     */
    public static TriplogManager$$Lambda$13 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        return TriplogManager.noTripResponse();
    }
}
