/*
 * Result callback bound to one Reconnection that reads the last RPM response and tells that
 * instance's listener whether reconnection worked, judged only by the RPM validity flag.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.diax.response.DiaxResponse;

import rx.functions.Action1;

import timber.log.Timber;

final class ReconnectionResult implements Action1 {

    final private Reconnection reconnection;

    private ReconnectionResult(Reconnection reconnection) {
        this.reconnection = reconnection;
    }

    public static ReconnectionResult create(Reconnection reconnection) {
        return new ReconnectionResult(reconnection);
    }

    @Override
    public final void call(final Object response) {
        final DiaxResponse.RPM rpm = (DiaxResponse.RPM) response;
        Timber.tag(Reconnection.TAG).i("final rpm response is %s", rpm.isValid());
        // A response can arrive here without being valid, so validity is checked again and an
        // invalid RPM counts as failure, which the log attributes to ignition possibly being off.
        if (rpm.isValid()) {
            Timber.tag(Reconnection.TAG).i("reconnectionSuccessful");
            // Exactly one listener method is called for each response; reconnectionState must be
            // non-null by then.
            reconnection.reconnectionState.onReconnectionSuccessful();
        } else {
            Timber.tag(Reconnection.TAG).i("reconnectionFail, ignition might be OFF!");
            reconnection.reconnectionState.onReconnectionFail();
        }
    }
}
