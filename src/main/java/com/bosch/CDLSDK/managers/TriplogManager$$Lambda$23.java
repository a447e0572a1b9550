/*
 * A stateless Func1 that casts its argument to TripSampleListResponse and returns
 * TriplogManager.lambda$null$39 for it.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.triplog.TripSampleListResponse;

import rx.functions.Func1;

public final class TriplogManager$$Lambda$23 implements Func1 {
    private static final TriplogManager$$Lambda$23 instance = new TriplogManager$$Lambda$23();

    private TriplogManager$$Lambda$23() {
    }

    public static TriplogManager$$Lambda$23 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // Any other type throws ClassCastException here. Null is forwarded unchanged.
        return TriplogManager.lambda$null$39((TripSampleListResponse) obj);
    }
}
