/*
 * A Func1 that binds a TriplogManager and a long limit. Each call casts its argument to
 * TripResponse and returns TriplogManager.storeDownloadedTrips for the manager, the limit and that
 * response.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.TripResponse;

import rx.functions.Func1;

public final class TriplogManager$$Lambda$14 implements Func1 {
    private final TriplogManager arg$1;
    private final long arg$2;

    private TriplogManager$$Lambda$14(TriplogManager triplogManager, long limit) {
        this.arg$1 = triplogManager;
        this.arg$2 = limit;
    }

    public static TriplogManager$$Lambda$14 lambdaFactory$(TriplogManager triplogManager, long limit) {
        return new TriplogManager$$Lambda$14(triplogManager, limit);
    }

    @Override
    public final Object call(Object obj) {
        // A value that is not a TripResponse throws ClassCastException here, so
        // storeDownloadedTrips never sees it.
        return TriplogManager.storeDownloadedTrips(this.arg$1, this.arg$2, (TripResponse) obj);
    }
}
