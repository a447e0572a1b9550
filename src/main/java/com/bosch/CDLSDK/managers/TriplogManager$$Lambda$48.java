package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Trip;

import rx.functions.Func1;

/**
 * Func1 bound to one TriplogManager. It maps each emitted Trip through endListedTrip on that
 * manager.
 */
final /* synthetic */ class TriplogManager$$Lambda$48 implements Func1 {
    private final TriplogManager arg$1;

    private TriplogManager$$Lambda$48(TriplogManager triplogManager) {
        this.arg$1 = triplogManager;
    }

    public static TriplogManager$$Lambda$48 lambdaFactory$(TriplogManager triplogManager) {
        return new TriplogManager$$Lambda$48(triplogManager);
    }

    @Override
    public final Object call(Object obj) {
        return TriplogManager.endListedTrip(this.arg$1, (Trip) obj);
    }
}
