/*
 * Func1 that sends each emitted Trip to addTrip on a captured TriplogWebService and returns
 * whatever addTrip returns.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.internal.webservice.TriplogWebService;
import com.bosch.CDLSDK.model.trip.Trip;

import rx.functions.Func1;

public final /* synthetic */ class TriplogManager$$Lambda$6 implements Func1 {
    private final TriplogWebService arg$1;

    private TriplogManager$$Lambda$6(TriplogWebService triplogWebService) {
        this.arg$1 = triplogWebService;
    }

    /**
     * Makes a new instance per call to hold the given service. Nothing is sent until call() is
     * applied to a Trip.
     */
    public static TriplogManager$$Lambda$6 lambdaFactory$(TriplogWebService triplogWebService) {
        return new TriplogManager$$Lambda$6(triplogWebService);
    }

    @Override
    public final Object call(Object obj) {
        return this.arg$1.addTrip((Trip) obj);
    }
}
