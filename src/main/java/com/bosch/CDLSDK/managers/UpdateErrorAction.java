/*
 * Writes an updated error through the manager's database service as a side effect and logs when
 * the update reports a result of 0.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.carhealth.Error;

import rx.functions.Action1;

import timber.log.Timber;

public final class UpdateErrorAction implements Action1<Error> {
    private final ErrorManager manager;

    private UpdateErrorAction(ErrorManager manager) {
        this.manager = manager;
    }

    public static UpdateErrorAction create(ErrorManager manager) {
        return new UpdateErrorAction(manager);
    }

    @Override
    public void call(Error updated) {
        final long ret = manager.errorDatabaseService.updateError(updated);
        // Only a 0 result is logged, whereas negative results are not checked here, unlike the
        // insert functions, which check for -1.
        if (ret == 0) {
            Timber.w("Update of the error %s has not been applied to the database", updated);
        }
    }
}
