/*
 * Performs the same null check as the filter, returning Boolean true for a non-null content set
 * and false for null, through one shared stateless instance handed out by create.
 */
package com.bosch.CDLSDK.managers.vehicle;

import com.bosch.CDLSDK.model.diax.ContentSet;

import rx.functions.Func1;

public final class ContentSetPresentFunc implements Func1
{
    private static final ContentSetPresentFunc INSTANCE = new ContentSetPresentFunc();

    private ContentSetPresentFunc()
    {
    }

    public static ContentSetPresentFunc create()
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
