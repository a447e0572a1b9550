/*
 * A stateless Action1 that passes each received value, cast to Throwable, to
 * TriplogManager.lambda$null$41 and returns nothing.
 */
package com.bosch.CDLSDK.managers;

import rx.functions.Action1;

final class TriplogManager$$Lambda$24 implements Action1 {
    private static final TriplogManager$$Lambda$24 instance = new TriplogManager$$Lambda$24();

    private TriplogManager$$Lambda$24() {
    }

    /**
     * Returns the shared instance.
     */
    public static TriplogManager$$Lambda$24 lambdaFactory$() {
        return instance;
    }

    @Override
    public final void call(Object obj) {
        TriplogManager.lambda$null$41((Throwable) obj);
    }
}
