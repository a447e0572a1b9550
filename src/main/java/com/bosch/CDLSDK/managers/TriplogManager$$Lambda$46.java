package com.bosch.CDLSDK.managers;

import rx.Observable;
import rx.Subscriber;

/**
 * OnSubscribe bound to one TriplogManager. Each new subscriber is handed to emitTripsToSync, so that
 * work runs once per subscription.
 */
public final /* synthetic */ class TriplogManager$$Lambda$46 implements Observable.OnSubscribe {
    private final TriplogManager arg$1;

    private TriplogManager$$Lambda$46(TriplogManager triplogManager) {
        this.arg$1 = triplogManager;
    }

    public static TriplogManager$$Lambda$46 lambdaFactory$(TriplogManager triplogManager) {
        return new TriplogManager$$Lambda$46(triplogManager);
    }

    @Override
    public final void call(Object obj) {
        TriplogManager.emitTripsToSync(this.arg$1, (Subscriber) obj);
    }
}
