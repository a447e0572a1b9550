/*
 * Stateless singleton identity function that returns the given Observable as is, usable as a
 * flatMap step to flatten a stream of Observables.
 */
package com.bosch.CDLSDK.managers;

import rx.Observable;
import rx.functions.Func1;

public final class ObservableIdentityFunc implements Func1<Observable, Observable> {
    private static final ObservableIdentityFunc instance = new ObservableIdentityFunc();

    private ObservableIdentityFunc() {
    }

    public static ObservableIdentityFunc instance() {
        return instance;
    }

    @Override
    public Observable call(Observable observable) {
        return observable;
    }
}
