/*
 * Sorts Refueling values with one instance that is created at class load and returned by every
 * lambdaFactory$ call.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Refueling;

import java.util.Comparator;

/**
 * Shared Comparator for Refueling values. The ordering comes from TriplogManager.compareRefuelings.
 */
final /* synthetic */ class TriplogManager$$Lambda$54 implements Comparator {
    private static final TriplogManager$$Lambda$54 instance = new TriplogManager$$Lambda$54();

    private TriplogManager$$Lambda$54() {
    }

    public static TriplogManager$$Lambda$54 lambdaFactory$() {
        return instance;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments are cast to Refueling, so any other element type throws
        // ClassCastException before compareRefuelings is reached.
        return TriplogManager.compareRefuelings((Refueling) obj, (Refueling) obj2);
    }
}
