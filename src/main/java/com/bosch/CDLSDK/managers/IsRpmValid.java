/*
 * Stateless shared predicate that casts each stream item to an RPM response and passes it only
 * when that response reports itself valid.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.diax.response.DiaxResponse;

import rx.functions.Func1;

final class IsRpmValid implements Func1 {

    private static final IsRpmValid instance = new IsRpmValid();

    private IsRpmValid() {
    }

    public static IsRpmValid getInstance() {
        return instance;
    }

    @Override
    public final Object call(final Object response) {
        // Any item that is not an RPM response throws ClassCastException here, so the stream must
        // be narrowed to RPM responses first.
        final DiaxResponse.RPM rpm = (DiaxResponse.RPM) response;
        return rpm.isValid();
    }
}
