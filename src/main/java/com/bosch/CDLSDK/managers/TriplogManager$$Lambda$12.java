/*
 * A Func1 that binds a TriplogManager and a long named limit. Each call casts its argument to Trip
 * and returns TriplogManager.markTripSynced for the manager, the limit and that trip.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Trip;

import rx.functions.Func1;

public final class TriplogManager$$Lambda$12 implements Func1 {
    private final TriplogManager arg$1;
    private final long arg$2;

    /**
     * The limit is fixed at construction, so every trip passed through one instance gets the same
     * value.
     */
    private TriplogManager$$Lambda$12(TriplogManager triplogManager, long limit) {
        this.arg$1 = triplogManager;
        this.arg$2 = limit;
    }

    public static TriplogManager$$Lambda$12 lambdaFactory$(TriplogManager triplogManager, long limit) {
        return new TriplogManager$$Lambda$12(triplogManager, limit);
    }

    @Override
    public final Object call(Object obj) {
        return TriplogManager.markTripSynced(this.arg$1, this.arg$2, (Trip) obj);
    }
}
