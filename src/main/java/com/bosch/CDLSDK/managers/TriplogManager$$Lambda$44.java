package com.bosch.CDLSDK.managers;

import java.util.List;

import rx.functions.Func1;

/**
 * Stateless Func1 that forwards each List to TriplogManager.isTripListPresent. Every caller shares the
 * one instance.
 */
public final /* synthetic */ class TriplogManager$$Lambda$44 implements Func1 {
    private static final TriplogManager$$Lambda$44 instance = new TriplogManager$$Lambda$44();

    private TriplogManager$$Lambda$44() {
    }

    public static TriplogManager$$Lambda$44 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        return TriplogManager.isTripListPresent((List) obj);
    }
}
