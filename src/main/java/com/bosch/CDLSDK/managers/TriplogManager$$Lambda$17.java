/*
 * An Observable.OnSubscribe that binds a manager, a vin, a trip type and three ints. On every
 * subscription it calls TriplogManager.emitTrips with them, followed by the subscriber.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.triplog.TripType;

import rx.Observable;
import rx.Subscriber;

public final class TriplogManager$$Lambda$17 implements Observable.OnSubscribe {
    private final TriplogManager arg$1;
    private final String arg$2;
    private final TripType arg$3;
    private final int arg$4;
    private final int arg$5;
    private final int arg$6;

    /**
     * The arguments are kept as arg$2 to arg$6 and passed on in that same order. The three ints
     * share one type, so swapping pageSize, toLast and inActiveDays here would compile and
     * silently mix them up.
     */
    private TriplogManager$$Lambda$17(TriplogManager manager, String vin, TripType tripType, int pageSize, int toLast, int inActiveDays) {
        this.arg$1 = manager;
        this.arg$2 = vin;
        this.arg$3 = tripType;
        this.arg$4 = pageSize;
        this.arg$5 = toLast;
        this.arg$6 = inActiveDays;
    }

    public static TriplogManager$$Lambda$17 lambdaFactory$(TriplogManager manager, String vin, TripType tripType, int pageSize, int toLast, int inActiveDays) {
        return new TriplogManager$$Lambda$17(manager, vin, tripType, pageSize, toLast, inActiveDays);
    }

    /**
     * The values are fixed at construction, so subscribing twice calls emitTrips twice with
     * identical arguments.
     */
    @Override
    public final void call(Object obj) {
        TriplogManager.emitTrips(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, (Subscriber) obj);
    }
}
