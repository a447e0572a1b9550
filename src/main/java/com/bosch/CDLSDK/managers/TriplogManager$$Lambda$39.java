/*
 * A stateless Func1 that casts its argument to String[] and returns TriplogManager.lambda$null$96
 * for that array.
 */
package com.bosch.CDLSDK.managers;

import rx.functions.Func1;

final class TriplogManager$$Lambda$39 implements Func1 {
    private static final TriplogManager$$Lambda$39 instance = new TriplogManager$$Lambda$39();

    private TriplogManager$$Lambda$39() {
    }

    /**
     * Returns the shared instance.
     */
    public static TriplogManager$$Lambda$39 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        return TriplogManager.lambda$null$96((String[]) obj);
    }
}
