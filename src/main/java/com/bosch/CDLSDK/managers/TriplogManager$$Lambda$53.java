/*
 * Sorts TriplogTile values with one instance that is created at class load and returned by every
 * lambdaFactory$ call.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.triplog.TriplogTile;

import java.util.Comparator;

/**
 * Shared Comparator for TriplogTile values. The ordering comes from TriplogManager.compareTiles.
 */
final /* synthetic */ class TriplogManager$$Lambda$53 implements Comparator {
    private static final TriplogManager$$Lambda$53 instance = new TriplogManager$$Lambda$53();

    private TriplogManager$$Lambda$53() {
    }

    public static TriplogManager$$Lambda$53 lambdaFactory$() {
        return instance;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments are cast to TriplogTile, so any other element type throws
        // ClassCastException before compareTiles is reached.
        return TriplogManager.compareTiles((TriplogTile) obj, (TriplogTile) obj2);
    }
}
