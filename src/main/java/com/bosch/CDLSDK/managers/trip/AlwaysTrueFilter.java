/*
 * Singleton RxJava predicate that returns Boolean.TRUE for any argument, including null, so a
 * filter using it passes every item.
 */
package com.bosch.CDLSDK.managers.trip;

import rx.functions.Func1;

public final class AlwaysTrueFilter implements Func1
{
    private AlwaysTrueFilter()
    {
    }

    private static final AlwaysTrueFilter instance = new AlwaysTrueFilter();

    public static AlwaysTrueFilter getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object __ingored) {
        return Boolean.TRUE;
    }
}
