/*
 * Callable bound to one TripDatabaseService, whose call() returns that service's getAllTrips()
 * result.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.managers.services.databaseservice.TripDatabaseService;

import java.util.concurrent.Callable;

public final /* synthetic */ class TriplogManager$$Lambda$43 implements Callable {
    private final TripDatabaseService arg$1;

    private TriplogManager$$Lambda$43(TripDatabaseService tripDatabaseService) {
        this.arg$1 = tripDatabaseService;
    }

    /**
     * The service is captured here, but nothing is read until call() runs. Each call() queries
     * again on the calling thread.
     */
    public static TriplogManager$$Lambda$43 lambdaFactory$(TripDatabaseService tripDatabaseService) {
        return new TriplogManager$$Lambda$43(tripDatabaseService);
    }

    @Override
    public final Object call() {
        return this.arg$1.getAllTrips();
    }
}
