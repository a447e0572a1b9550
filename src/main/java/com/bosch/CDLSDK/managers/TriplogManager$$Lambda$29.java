/*
 * An Observable.OnSubscribe that binds a manager, a Trip and a boxed Boolean deleteInCloud. Each
 * subscription calls TriplogManager.endTrip with them and the subscriber.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Trip;

import rx.Observable;
import rx.Subscriber;

public final class TriplogManager$$Lambda$29 implements Observable.OnSubscribe {
    private final TriplogManager arg$1;
    private final Trip arg$2;
    private final Boolean arg$3;

    /**
     * deleteInCloud is a Boolean object, so null is stored and passed to endTrip as is. Nothing
     * here unboxes it.
     */
    private TriplogManager$$Lambda$29(TriplogManager manager, Trip trip, Boolean deleteInCloud) {
        this.arg$1 = manager;
        this.arg$2 = trip;
        this.arg$3 = deleteInCloud;
    }

    public static TriplogManager$$Lambda$29 lambdaFactory$(TriplogManager manager, Trip trip, Boolean deleteInCloud) {
        return new TriplogManager$$Lambda$29(manager, trip, deleteInCloud);
    }

    /**
     * Runs once per subscription, so resubscribing calls endTrip again with the same trip and
     * flag.
     */
    @Override
    public final void call(Object obj) {
        TriplogManager.endTrip(this.arg$1, this.arg$2, this.arg$3, (Subscriber) obj);
    }
}
