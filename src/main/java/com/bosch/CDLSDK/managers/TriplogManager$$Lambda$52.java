package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.triplog.TripType;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * OnSubscribe that captures a trip type, a string and a list. Each subscriber runs emitTriplogTiles
 * with those same values, so a later change to the list shows up in later subscriptions.
 */
final /* synthetic */ class TriplogManager$$Lambda$52 implements Observable.OnSubscribe {
    private final TriplogManager arg$1;
    private final TripType arg$2;
    private final String arg$3;
    private final List arg$4;

    private TriplogManager$$Lambda$52(TriplogManager triplogManager, TripType tripType, String str, List list) {
        this.arg$1 = triplogManager;
        this.arg$2 = tripType;
        this.arg$3 = str;
        this.arg$4 = list;
    }

    public static TriplogManager$$Lambda$52 lambdaFactory$(TriplogManager triplogManager, TripType tripType, String str, List list) {
        return new TriplogManager$$Lambda$52(triplogManager, tripType, str, list);
    }

    @Override
    public final void call(Object obj) {
        TriplogManager.emitTriplogTiles(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (Subscriber) obj);
    }
}
