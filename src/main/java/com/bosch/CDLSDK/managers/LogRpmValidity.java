/*
 * Stateless shared side-effect action that logs the validity of each RPM response it is handed,
 * leaving filtering to a separate predicate.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.diax.response.DiaxResponse;

import rx.functions.Action1;

import timber.log.Timber;

final class LogRpmValidity implements Action1 {

    private static final LogRpmValidity instance = new LogRpmValidity();

    private LogRpmValidity() {
    }

    public static LogRpmValidity getInstance() {
        return instance;
    }

    @Override
    public final void call(final Object response) {
        final DiaxResponse.RPM rpm = (DiaxResponse.RPM) response;
        // The result of isValid is passed as a format argument, so both true and false responses
        // are logged.
        Timber.tag(Reconnection.TAG).i("from Diax RPM is valid? %s", rpm.isValid());
    }
}
