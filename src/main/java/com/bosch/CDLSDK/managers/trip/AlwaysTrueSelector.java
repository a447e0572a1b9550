/*
 * Singleton RxJava function that ignores its argument and always yields Boolean.TRUE, through the
 * one instance returned by getInstance.
 */
package com.bosch.CDLSDK.managers.trip;

import rx.functions.Func1;

public final class AlwaysTrueSelector implements Func1
{
    private AlwaysTrueSelector()
    {
    }

    private static final AlwaysTrueSelector instance = new AlwaysTrueSelector();

    public static AlwaysTrueSelector getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object __ingored) {
        return Boolean.TRUE;
    }
}
