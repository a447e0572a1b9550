package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.TripSample;

import java.util.Comparator;

/**
 * Shared Comparator for TripSample values. The ordering itself comes from
 * TriplogManager.compareByDongleMileage; this class only casts and forwards.
 */
final /* synthetic */ class TriplogManager$$Lambda$49 implements Comparator {
    private static final TriplogManager$$Lambda$49 instance = new TriplogManager$$Lambda$49();

    private TriplogManager$$Lambda$49() {
    }

    public static TriplogManager$$Lambda$49 lambdaFactory$() {
        return instance;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return TriplogManager.compareByDongleMileage((TripSample) obj, (TripSample) obj2);
    }
}
