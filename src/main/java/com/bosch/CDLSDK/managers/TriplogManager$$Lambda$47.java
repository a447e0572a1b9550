package com.bosch.CDLSDK.managers;

import rx.Observable;
import rx.Subscriber;

/**
 * OnSubscribe bound to one TriplogManager. Each new subscriber is handed to emitUncalculatedTrips, so that
 * work runs once per subscription.
 */
public final /* synthetic */ class TriplogManager$$Lambda$47 implements Observable.OnSubscribe {
    private final TriplogManager arg$1;

    private TriplogManager$$Lambda$47(TriplogManager triplogManager) {
        this.arg$1 = triplogManager;
    }

    public static TriplogManager$$Lambda$47 lambdaFactory$(TriplogManager triplogManager) {
        return new TriplogManager$$Lambda$47(triplogManager);
    }

    @Override
    public final void call(Object obj) {
        TriplogManager.emitUncalculatedTrips(this.arg$1, (Subscriber) obj);
    }
}
