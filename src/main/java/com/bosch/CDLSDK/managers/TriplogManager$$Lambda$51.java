/*
 * Sorts Trip values with one instance that is created at class load and handed out by every
 * lambdaFactory$ call.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Trip;

import java.util.Comparator;

/**
 * Shared Comparator for Trip values. The ordering comes from TriplogManager.compareTripsByEndTime.
 */
final /* synthetic */ class TriplogManager$$Lambda$51 implements Comparator {
    private static final TriplogManager$$Lambda$51 instance = new TriplogManager$$Lambda$51();

    private TriplogManager$$Lambda$51() {
    }

    public static TriplogManager$$Lambda$51 lambdaFactory$() {
        return instance;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments are cast to Trip, so a list holding any other type throws
        // ClassCastException during the sort.
        return TriplogManager.compareTripsByEndTime((Trip) obj, (Trip) obj2);
    }
}
