/*
 * A stateless Action1 that casts each value to Throwable and hands it to
 * TriplogManager.lambda$null$54, with no result.
 */
package com.bosch.CDLSDK.managers;

import rx.functions.Action1;

final class TriplogManager$$Lambda$27 implements Action1 {
    private static final TriplogManager$$Lambda$27 instance = new TriplogManager$$Lambda$27();

    private TriplogManager$$Lambda$27() {
    }

    /**
     * Returns the shared instance.
     */
    public static TriplogManager$$Lambda$27 lambdaFactory$() {
        return instance;
    }

    @Override
    public final void call(Object obj) {
        TriplogManager.lambda$null$54((Throwable) obj);
    }
}
