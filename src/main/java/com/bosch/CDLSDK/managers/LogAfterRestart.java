/*
 * Stateless shared side-effect action for the post-restart stream that logs whether each incoming
 * RPM response is valid, without filtering or changing it.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.diax.response.DiaxResponse;

import rx.functions.Action1;

import timber.log.Timber;

final class LogAfterRestart implements Action1 {

    private static final LogAfterRestart instance = new LogAfterRestart();

    private LogAfterRestart() {
    }

    public static LogAfterRestart getInstance() {
        return instance;
    }

    @Override
    public final void call(final Object response) {
        // Each RPM response is logged, including invalid ones, so every poll after the restart
        // leaves a trace.
        final DiaxResponse.RPM rpm = (DiaxResponse.RPM) response;
        Timber.tag(Reconnection.TAG).i("after restartDiax - from Diax RPM is valid?=%s", rpm.isValid());
    }
}
