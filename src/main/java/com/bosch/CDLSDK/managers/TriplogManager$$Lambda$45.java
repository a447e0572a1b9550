package com.bosch.CDLSDK.managers;

import java.util.List;

import rx.functions.Func1;

/**
 * Func1 bound to one TriplogManager. It forwards each emitted List to endTrips on that manager.
 */
public final /* synthetic */ class TriplogManager$$Lambda$45 implements Func1 {
    private final TriplogManager arg$1;

    private TriplogManager$$Lambda$45(TriplogManager triplogManager) {
        this.arg$1 = triplogManager;
    }

    public static TriplogManager$$Lambda$45 lambdaFactory$(TriplogManager triplogManager) {
        return new TriplogManager$$Lambda$45(triplogManager);
    }

    @Override
    public final Object call(Object obj) {
        return TriplogManager.endTrips(this.arg$1, (List) obj);
    }
}
