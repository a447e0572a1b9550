/*
 * Stateless predicate for an Rx filter that returns Boolean true only for a non-null content set;
 * the single shared instance is reused because it holds no state.
 */
package com.bosch.CDLSDK.managers.vehicle;

import com.bosch.CDLSDK.model.diax.ContentSet;

import rx.functions.Func1;

public final class ContentSetPresentFilter implements Func1
{
    private static final ContentSetPresentFilter INSTANCE = new ContentSetPresentFilter();

    private ContentSetPresentFilter()
    {
    }

    public static ContentSetPresentFilter create()
    {
        return INSTANCE;
    }

    @Override
    public final Object call(Object object)
    {
        ContentSet contentSet = (ContentSet) object;
        return contentSet != null;
    }
}
