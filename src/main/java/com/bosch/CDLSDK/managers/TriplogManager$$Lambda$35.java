/*
 * A Func0 that binds a manager and a vin. Each call with no arguments returns
 * TriplogManager.getVehicleTrips for them.
 */
package com.bosch.CDLSDK.managers;

import rx.functions.Func0;

public final class TriplogManager$$Lambda$35 implements Func0 {
    private final TriplogManager arg$1;
    private final String arg$2;

    private TriplogManager$$Lambda$35(TriplogManager triplogManager, String vin) {
        this.arg$1 = triplogManager;
        this.arg$2 = vin;
    }

    public static TriplogManager$$Lambda$35 lambdaFactory$(TriplogManager triplogManager, String vin) {
        return new TriplogManager$$Lambda$35(triplogManager, vin);
    }

    @Override
    public final Object call() {
        return TriplogManager.getVehicleTrips(this.arg$1, this.arg$2);
    }
}
