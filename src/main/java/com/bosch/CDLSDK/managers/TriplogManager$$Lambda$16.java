/*
 * An Observable.OnSubscribe that captures a TriplogManager and, on every subscription, calls
 * TriplogManager.emitUnsyncedTrips with it and the new subscriber.
 */
package com.bosch.CDLSDK.managers;

import rx.Observable;
import rx.Subscriber;

public final class TriplogManager$$Lambda$16 implements Observable.OnSubscribe {
    private final TriplogManager arg$1;

    private TriplogManager$$Lambda$16(TriplogManager triplogManager) {
        this.arg$1 = triplogManager;
    }

    public static TriplogManager$$Lambda$16 lambdaFactory$(TriplogManager triplogManager) {
        return new TriplogManager$$Lambda$16(triplogManager);
    }

    /**
     * Runs again for each subscriber, so two subscriptions mean two calls to emitUnsyncedTrips.
     */
    @Override
    public final void call(Object obj) {
        TriplogManager.emitUnsyncedTrips(this.arg$1, (Subscriber) obj);
    }
}
