/*
 * One instance is created at class load and serves every lambdaFactory$ call.
 */
package com.bosch.CDLSDK.managers;

import rx.functions.Func1;

/**
 * Stateless Func1 that ignores its input and returns TriplogManager.noTrip().
 */
public final /* synthetic */ class TriplogManager$$Lambda$7 implements Func1 {
    private static final TriplogManager$$Lambda$7 instance = new TriplogManager$$Lambda$7();

    private TriplogManager$$Lambda$7() {
    }

    public static TriplogManager$$Lambda$7 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // The argument is neither cast nor read, so any input, null included, is replaced by this
        // result.
        return TriplogManager.noTrip();
    }
}
