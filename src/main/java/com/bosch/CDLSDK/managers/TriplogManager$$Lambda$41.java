package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Address;

import rx.functions.Func1;

/**
 * Stateless Func1 that passes each Address to TriplogManager.needsAddress. The single static
 * instance is reused on every call.
 */
final /* synthetic */ class TriplogManager$$Lambda$41 implements Func1 {
    private static final TriplogManager$$Lambda$41 instance = new TriplogManager$$Lambda$41();

    private TriplogManager$$Lambda$41() {
    }

    public static TriplogManager$$Lambda$41 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        return TriplogManager.needsAddress((Address) obj);
    }
}
