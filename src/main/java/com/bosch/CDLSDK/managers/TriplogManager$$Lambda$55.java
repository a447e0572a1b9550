/*
 * Sorts TriplogModel values with one instance that is created at class load and returned by every
 * lambdaFactory$ call.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.TriplogModel;

import java.util.Comparator;

/**
 * Shared Comparator for TriplogModel values. The ordering comes from TriplogManager.compareTriplogModels.
 */
final /* synthetic */ class TriplogManager$$Lambda$55 implements Comparator {
    private static final TriplogManager$$Lambda$55 instance = new TriplogManager$$Lambda$55();

    private TriplogManager$$Lambda$55() {
    }

    public static TriplogManager$$Lambda$55 lambdaFactory$() {
        return instance;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments are cast to TriplogModel, so any other element type throws
        // ClassCastException before compareTriplogModels runs.
        return TriplogManager.compareTriplogModels((TriplogModel) obj, (TriplogModel) obj2);
    }
}
