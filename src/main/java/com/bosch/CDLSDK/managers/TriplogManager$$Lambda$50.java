package com.bosch.CDLSDK.managers;

import java.util.Map;

import rx.functions.Func1;

/**
 * Func1 bound to one TriplogManager. It turns each Map.Entry into a result through downloadSamplesForEntry.
 */
final /* synthetic */ class TriplogManager$$Lambda$50 implements Func1 {
    private final TriplogManager arg$1;

    private TriplogManager$$Lambda$50(TriplogManager triplogManager) {
        this.arg$1 = triplogManager;
    }

    public static TriplogManager$$Lambda$50 lambdaFactory$(TriplogManager triplogManager) {
        return new TriplogManager$$Lambda$50(triplogManager);
    }

    @Override
    public final Object call(Object obj) {
        return TriplogManager.downloadSamplesForEntry(this.arg$1, (Map.Entry) obj);
    }
}
