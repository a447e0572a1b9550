/*
 * Stateless singleton that turns a raw List into an Observable emitting its elements in list
 * order, usable as a flatMap step.
 */
package com.bosch.CDLSDK.managers;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class ListToObservableFunc implements Func1<List, Observable> {
    private static final ListToObservableFunc instance = new ListToObservableFunc();

    private ListToObservableFunc() {
    }

    public static ListToObservableFunc instance() {
        return instance;
    }

    @Override
    public Observable call(List list) {
        return Observable.from(list);
    }
}
