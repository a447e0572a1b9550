/*
 * Termination action bound to one Reconnection that clears its inProgress flag, so a later
 * reconnection attempt can start.
 */
package com.bosch.CDLSDK.managers;

import rx.functions.Action0;

import timber.log.Timber;

final class ResetInProgress implements Action0 {

    final private Reconnection reconnection;

    private ResetInProgress(Reconnection reconnection) {
        this.reconnection = reconnection;
    }

    public static ResetInProgress create(Reconnection reconnection) {
        return new ResetInProgress(reconnection);
    }

    @Override
    public final void call() {
        Timber.tag(Reconnection.TAG).i("doOnTerminate, set flag inProgress to false");
        // Termination covers both completion and error, so the flag is reset whatever the outcome.
        reconnection.inProgress = false;
    }
}
