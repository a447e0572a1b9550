package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.triplog.TripType;

import java.util.List;

import rx.functions.Func1;

/**
 * Func1 that forwards each emitted List, together with the captured manager, trip type and string,
 * to TriplogManager.createTriplogTiles. A new instance is built per factory call because it holds state.
 */
public final /* synthetic */ class TriplogManager$$Lambda$4 implements Func1 {
    private final TriplogManager arg$1;
    private final TripType arg$2;
    private final String arg$3;

    private TriplogManager$$Lambda$4(TriplogManager triplogManager, TripType tripType, String str) {
        this.arg$1 = triplogManager;
        this.arg$2 = tripType;
        this.arg$3 = str;
    }

    public static TriplogManager$$Lambda$4 lambdaFactory$(TriplogManager triplogManager, TripType tripType, String str) {
        return new TriplogManager$$Lambda$4(triplogManager, tripType, str);
    }

    @Override
    public final Object call(Object obj) {
        return TriplogManager.createTriplogTiles(this.arg$1, this.arg$2, this.arg$3, (List) obj);
    }
}
