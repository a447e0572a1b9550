/*
 * A stateless Func1 that casts its argument to GpsSampleListResponse and returns
 * TriplogManager.lambda$null$48 for it.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.GpsSampleListResponse;

import rx.functions.Func1;

final class TriplogManager$$Lambda$25 implements Func1 {
    private static final TriplogManager$$Lambda$25 instance = new TriplogManager$$Lambda$25();

    private TriplogManager$$Lambda$25() {
    }

    public static TriplogManager$$Lambda$25 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // A non-matching type throws ClassCastException before the call. Null passes through.
        return TriplogManager.lambda$null$48((GpsSampleListResponse) obj);
    }
}
