/*
 * Error-recovery function that, given the failure of the first wait, resets the dongle and
 * restarts Diax, then returns a stream that emits one valid RPM response or fails.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.diaxreader.DiaxReader;
import com.bosch.CDLSDK.model.diax.response.DiaxResponse;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Restarts Diax after no valid RPM response arrived and returns a stream
 * that waits for the first valid RPM response.
 */
final class RestartDiaxAndWait implements Func1 {

    private static final RestartDiaxAndWait instance = new RestartDiaxAndWait();

    private RestartDiaxAndWait() {
    }

    public static RestartDiaxAndWait getInstance() {
        return instance;
    }

    @Override
    public final Object call(final Object throwable) {
        final Throwable error = (Throwable) throwable;
        Timber.tag(Reconnection.TAG).i(error, "no valid RPM response in 25 seconds, restart Diax...");
        // The order clear, stand-by, restart mirrors ClearAndStandBy, with the Diax restart added
        // last.
        DongleManager.getInstance().clearRequests();
        DongleManager.getInstance().setStandByRequest();
        DongleManager.getInstance().restartDiax();

        // Because timeout sits outside delaySubscription, its 25-second window starts before the
        // 6-second delay, leaving about 19 seconds for a valid RPM. takeFirst emits at most one
        // match, and single turns completion without any match into an error.
        return DiaxReader.getInstance().getResponseStream()
                .ofType(DiaxResponse.RPM.class)
                .delaySubscription(6, TimeUnit.SECONDS, Schedulers.computation())
                .doOnNext(LogAfterRestart.getInstance())
                .takeFirst(IsRpmValidAfterRestart.getInstance())
                .single()
                .doOnNext(LogDone.getInstance())
                .timeout(25, TimeUnit.SECONDS, null, Schedulers.computation());
    }
}
