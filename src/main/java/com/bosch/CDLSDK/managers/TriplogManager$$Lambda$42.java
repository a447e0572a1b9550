/*
 * Maps each emitted Address through TriplogManager.access$5200, passing first the manager and then
 * the Address captured when the factory ran, and last the emitted one.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.trip.Address;

import rx.functions.Func1;

final /* synthetic */ class TriplogManager$$Lambda$42 implements Func1 {
    private final TriplogManager arg$1;
    private final Address arg$2;

    private TriplogManager$$Lambda$42(TriplogManager triplogManager, Address address) {
        this.arg$1 = triplogManager;
        this.arg$2 = address;
    }

    /**
     * Builds a new instance on each call because the captured pair differs per use.
     */
    public static TriplogManager$$Lambda$42 lambdaFactory$(TriplogManager triplogManager, Address address) {
        return new TriplogManager$$Lambda$42(triplogManager, address);
    }

    @Override
    public final Object call(Object obj) {
        return TriplogManager.access$5200(this.arg$1, this.arg$2, (Address) obj);
    }
}
