package com.bosch.CDLSDK.managers;

import rx.Observable;
import rx.Subscriber;

/**
 * Subscribe action that forwards the captured manager and string to the static body of
 * getTripTypesWithVin, per subscriber.
 */
final class TriplogManager$$Lambda$1 implements Observable.OnSubscribe {
    private TriplogManager arg$1;
    private String arg$2;

    @Override
    public final void call(Object obj) {
        TriplogManager.emitRefuelingTiles(this.arg$1, this.arg$2, (Subscriber) obj);
    }
}
