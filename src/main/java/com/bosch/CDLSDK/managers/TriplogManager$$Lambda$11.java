/*
 * A stateless Func1 that ignores its argument and returns TriplogManager.noSyncedTrip on every
 * call.
 */
package com.bosch.CDLSDK.managers;

import rx.functions.Func1;

public final class TriplogManager$$Lambda$11 implements Func1 {
    private static final TriplogManager$$Lambda$11 instance = new TriplogManager$$Lambda$11();

    private TriplogManager$$Lambda$11() {
    }

    /**
     * Always returns the one shared instance, because it holds no captured state.
     */
    public static TriplogManager$$Lambda$11 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        return TriplogManager.noSyncedTrip();
    }
}
