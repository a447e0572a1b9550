package de.velleren.connected.triplog.refuelings.display;

import rx.functions.Action1;

/**
 * Error handler for the price lookup; it ignores every error.
 */
final class RefuelDetailsActivity$$Lambda$5 implements Action1 {
    private static final RefuelDetailsActivity$$Lambda$5 instance = new RefuelDetailsActivity$$Lambda$5();

    private RefuelDetailsActivity$$Lambda$5() {
    }

    public static RefuelDetailsActivity$$Lambda$5 lambdaFactory$() {
        return instance;
    }

    @Override
    public final void call(Object obj) {
    }
}
