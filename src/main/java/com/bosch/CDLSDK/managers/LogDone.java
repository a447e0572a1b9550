/*
 * Stateless shared action that logs the success message once a valid RPM response has come
 * through; it ignores the item it receives.
 */
package com.bosch.CDLSDK.managers;

import rx.functions.Action1;

import timber.log.Timber;

final class LogDone implements Action1 {

    private static final LogDone instance = new LogDone();

    private LogDone() {
    }

    public static LogDone getInstance() {
        return instance;
    }

    @Override
    public final void call(final Object response) {
        Timber.tag(Reconnection.TAG).i("DONE, RPM is valid - ignition is ON!");
    }
}
