/*
 * Stateless shared action that logs a step, then drops pending dongle requests and sets the
 * stand-by request, so a following wait for an RPM response starts from a cleared queue.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.dongle.DongleManager;

import rx.functions.Action0;

import timber.log.Timber;

final class ClearAndStandBy implements Action0 {

    private static final ClearAndStandBy instance = new ClearAndStandBy();

    private ClearAndStandBy() {
    }

    public static ClearAndStandBy getInstance() {
        return instance;
    }

    @Override
    public final void call() {
        Timber.tag(Reconnection.TAG).i("clear requests, setStandByRequest, wait for RPM");
        DongleManager.getInstance().clearRequests();
        DongleManager.getInstance().setStandByRequest();
    }
}
