/*
 * A Func1 that captures only a TriplogManager. It casts each incoming value to StatusWithUUIDs and
 * returns TriplogManager.downloadPendingSamples for the manager and that status.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.triplog.StatusWithUUIDs;

import rx.functions.Func1;

public final class TriplogManager$$Lambda$15 implements Func1 {
    private final TriplogManager arg$1;

    private TriplogManager$$Lambda$15(TriplogManager triplogManager) {
        this.arg$1 = triplogManager;
    }

    public static TriplogManager$$Lambda$15 lambdaFactory$(TriplogManager triplogManager) {
        return new TriplogManager$$Lambda$15(triplogManager);
    }

    @Override
    public final Object call(Object obj) {
        // Null passes the cast and is forwarded as is. Any other type fails with
        // ClassCastException.
        return TriplogManager.downloadPendingSamples(this.arg$1, (StatusWithUUIDs) obj);
    }
}
