/*
 * A Func1 that binds a TriplogManager and a Trip. Each call casts its argument to
 * GpsSampleListResponse and returns TriplogManager.lambda$null$49 for the manager, the trip and
 * that response.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.GpsSampleListResponse;
import com.bosch.CDLSDK.model.trip.Trip;

import rx.functions.Func1;

final class TriplogManager$$Lambda$26 implements Func1 {
    private final TriplogManager arg$1;
    private final Trip arg$2;

    private TriplogManager$$Lambda$26(TriplogManager triplogManager, Trip trip) {
        this.arg$1 = triplogManager;
        this.arg$2 = trip;
    }

    public static TriplogManager$$Lambda$26 lambdaFactory$(TriplogManager triplogManager, Trip trip) {
        return new TriplogManager$$Lambda$26(triplogManager, trip);
    }

    @Override
    public final Object call(Object obj) {
        // The same trip goes with every response handled by one instance. A response of another
        // type throws ClassCastException here.
        return TriplogManager.lambda$null$49(this.arg$1, this.arg$2, (GpsSampleListResponse) obj);
    }
}
