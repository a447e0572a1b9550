/*
 * A stateless Func1 that casts its argument to a raw List and returns TriplogManager.isListPresent
 * for it.
 */
package com.bosch.CDLSDK.managers;

import java.util.List;

import rx.functions.Func1;

public final class TriplogManager$$Lambda$19 implements Func1 {
    private static final TriplogManager$$Lambda$19 instance = new TriplogManager$$Lambda$19();

    private TriplogManager$$Lambda$19() {
    }

    /**
     * Always the same shared instance, because there is no state.
     */
    public static TriplogManager$$Lambda$19 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        return TriplogManager.isListPresent((List) obj);
    }
}
