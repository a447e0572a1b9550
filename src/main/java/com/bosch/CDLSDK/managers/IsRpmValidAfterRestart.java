/*
 * Stateless shared predicate used after a Diax restart: it casts each item to an RPM response and
 * passes it only when that response reports itself valid.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.diax.response.DiaxResponse;

import rx.functions.Func1;

final class IsRpmValidAfterRestart implements Func1 {

    private static final IsRpmValidAfterRestart instance = new IsRpmValidAfterRestart();

    private IsRpmValidAfterRestart() {
    }

    public static IsRpmValidAfterRestart getInstance() {
        return instance;
    }

    @Override
    public final Object call(final Object response) {
        // The restart stream filters with ofType first, so this cast only sees RPM responses
        // there.
        final DiaxResponse.RPM rpm = (DiaxResponse.RPM) response;
        return rpm.isValid();
    }
}
