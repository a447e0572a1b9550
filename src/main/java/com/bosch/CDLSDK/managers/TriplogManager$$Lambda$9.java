package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Trip;

import rx.functions.Func1;

/**
 * Func1 bound to one TriplogManager. It maps each Trip through toTripMap on that manager.
 */
public final /* synthetic */ class TriplogManager$$Lambda$9 implements Func1 {
    private final TriplogManager arg$1;

    private TriplogManager$$Lambda$9(TriplogManager triplogManager) {
        this.arg$1 = triplogManager;
    }

    public static TriplogManager$$Lambda$9 lambdaFactory$(TriplogManager triplogManager) {
        return new TriplogManager$$Lambda$9(triplogManager);
    }

    @Override
    public final Object call(Object obj) {
        return TriplogManager.toTripMap(this.arg$1, (Trip) obj);
    }
}
