/*
 * Maps each emitted String array to whatever TriplogManager.access$5000 returns, using one
 * stateless instance that is built at class load and returned by every lambdaFactory$ call.
 */
package com.bosch.CDLSDK.managers;

import rx.functions.Func1;

final /* synthetic */ class TriplogManager$$Lambda$40 implements Func1 {
    private static final TriplogManager$$Lambda$40 instance = new TriplogManager$$Lambda$40();

    private TriplogManager$$Lambda$40() {
    }

    public static TriplogManager$$Lambda$40 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        return TriplogManager.access$5000((String[]) obj);
    }
}
