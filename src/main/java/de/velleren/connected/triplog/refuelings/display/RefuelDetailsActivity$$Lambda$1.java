package de.velleren.connected.triplog.refuelings.display;

import rx.functions.Func1;

/**
 * Shared stateless filter that keeps only prices above zero.
 */
final class RefuelDetailsActivity$$Lambda$1 implements Func1 {
    private static final RefuelDetailsActivity$$Lambda$1 instance = new RefuelDetailsActivity$$Lambda$1();

    private RefuelDetailsActivity$$Lambda$1() {
    }

    public static RefuelDetailsActivity$$Lambda$1 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // A refueling price of 0 or less is treated as missing, so the vehicle-based fallback is
        // used.
        return Boolean.valueOf(((Float) obj).floatValue() > 0.0f);
    }
}
