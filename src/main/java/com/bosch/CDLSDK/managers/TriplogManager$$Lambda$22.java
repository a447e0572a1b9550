/*
 * A Callable that binds a manager, a TripSample and a vin. The work in TriplogManager.insertSample
 * runs only when call is invoked, not when the object is built.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.TripSample;

import java.util.concurrent.Callable;

public final class TriplogManager$$Lambda$22 implements Callable {
    private final TriplogManager arg$1;
    private final TripSample arg$2;
    private final String arg$3;

    private TriplogManager$$Lambda$22(TriplogManager triplogManager, TripSample tripSample, String vin) {
        this.arg$1 = triplogManager;
        this.arg$2 = tripSample;
        this.arg$3 = vin;
    }

    /**
     * A new instance per call. The sample and the vin are kept as references.
     */
    public static TriplogManager$$Lambda$22 lambdaFactory$(TriplogManager triplogManager, TripSample tripSample, String vin) {
        return new TriplogManager$$Lambda$22(triplogManager, tripSample, vin);
    }

    @Override
    public final Object call() {
        return TriplogManager.insertSample(this.arg$1, this.arg$2, this.arg$3);
    }
}
