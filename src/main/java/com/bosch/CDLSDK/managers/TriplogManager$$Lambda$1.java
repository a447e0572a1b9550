/*
 * Adapts TriplogManager.emitRefuelingTiles to RxJava's Observable.OnSubscribe: it binds a manager
 * and a string, and each subscription calls that method with them and the subscriber.
 */
package com.bosch.CDLSDK.managers;

import rx.Observable;
import rx.Subscriber;

final class TriplogManager$$Lambda$1 implements Observable.OnSubscribe {
    private TriplogManager arg$1;
    private String arg$2;

    private TriplogManager$$Lambda$1(TriplogManager triplogManager, String str) {
        this.arg$1 = triplogManager;
        this.arg$2 = str;
    }

    /**
     * Each call builds a new instance. The string is stored as given, null included.
     */
    public static Observable.OnSubscribe lambdaFactory$(TriplogManager triplogManager, String str) {
        return new TriplogManager$$Lambda$1(triplogManager, str);
    }

    @Override
    public final void call(Object obj) {
        TriplogManager.emitRefuelingTiles(this.arg$1, this.arg$2, (Subscriber) obj);
    }
}
