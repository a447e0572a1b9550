/*
 * Error callback bound to one Reconnection that logs the final failure and reports it to that
 * instance's listener.
 */
package com.bosch.CDLSDK.managers;

import rx.functions.Action1;

import timber.log.Timber;

final class ReconnectionFailure implements Action1 {

    final private Reconnection reconnection;

    private ReconnectionFailure(Reconnection reconnection) {
        this.reconnection = reconnection;
    }

    public static ReconnectionFailure create(Reconnection reconnection) {
        return new ReconnectionFailure(reconnection);
    }

    @Override
    public final void call(final Object error) {
        Timber.tag(Reconnection.TAG).i("final reconnectionFail, ignition might be OFF!");
        // The thrown error is not inspected, and reconnectionState must already be set, because a
        // null listener throws NullPointerException inside the error handler.
        reconnection.reconnectionState.onReconnectionFail();
    }
}
