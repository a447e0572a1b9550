/*
 * An Observable.OnSubscribe that binds a TriplogManager and a Trip. On every subscription it calls
 * TriplogManager.emitDeletedTrip with both and the subscriber.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Trip;

import rx.Observable;
import rx.Subscriber;

public final class TriplogManager$$Lambda$31 implements Observable.OnSubscribe {
    private final TriplogManager arg$1;
    private final Trip arg$2;

    private TriplogManager$$Lambda$31(TriplogManager triplogManager, Trip trip) {
        this.arg$1 = triplogManager;
        this.arg$2 = trip;
    }

    /**
     * A new instance per call, holding the given trip reference.
     */
    public static TriplogManager$$Lambda$31 lambdaFactory$(TriplogManager triplogManager, Trip trip) {
        return new TriplogManager$$Lambda$31(triplogManager, trip);
    }

    @Override
    public final void call(Object obj) {
        TriplogManager.emitDeletedTrip(this.arg$1, this.arg$2, (Subscriber) obj);
    }
}
