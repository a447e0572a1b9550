package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Trip;

import rx.Observable;
import rx.Subscriber;

/**
 * OnSubscribe that captures one Trip. Every subscriber triggers emitUpdatedTrip for that same trip, so
 * the work repeats on each subscription.
 */
public final /* synthetic */ class TriplogManager$$Lambda$5 implements Observable.OnSubscribe {
    private final TriplogManager arg$1;
    private final Trip arg$2;

    private TriplogManager$$Lambda$5(TriplogManager triplogManager, Trip trip) {
        this.arg$1 = triplogManager;
        this.arg$2 = trip;
    }

    public static TriplogManager$$Lambda$5 lambdaFactory$(TriplogManager triplogManager, Trip trip) {
        return new TriplogManager$$Lambda$5(triplogManager, trip);
    }

    @Override
    public final void call(Object obj) {
        TriplogManager.emitUpdatedTrip(this.arg$1, this.arg$2, (Subscriber) obj);
    }
}
