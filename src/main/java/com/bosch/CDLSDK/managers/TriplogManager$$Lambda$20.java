/*
 * A stateless Func1 that turns a List into an Observable emitting its elements in iteration order,
 * then completing.
 */
package com.bosch.CDLSDK.managers;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class TriplogManager$$Lambda$20 implements Func1 {
    private static final TriplogManager$$Lambda$20 instance = new TriplogManager$$Lambda$20();

    private TriplogManager$$Lambda$20() {
    }

    public static TriplogManager$$Lambda$20 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // For example, a list of a and b gives a, then b, then completion. An empty list completes
        // at once.
        return Observable.from((Iterable) ((List) obj));
    }
}
