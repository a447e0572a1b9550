/*
 * Inserts each fixed error through the manager's database service as a map step, logs a -1 result,
 * and passes the same error on unchanged.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.carhealth.Error;

import rx.functions.Func1;

import timber.log.Timber;

public final class InsertFixedErrorFunc implements Func1<Error, Error> {
    private final ErrorManager manager;

    private InsertFixedErrorFunc(ErrorManager manager) {
        this.manager = manager;
    }

    public static InsertFixedErrorFunc create(ErrorManager manager) {
        return new InsertFixedErrorFunc(manager);
    }

    @Override
    public Error call(Error error) {
        // Only -1 is logged as a failure; the error is returned whether or not the insert worked.
        if (manager.errorDatabaseService.insertError(error) == -1) {
            Timber.w("Insertion of the fixed error %s resulted in error!", error);
        }
        return error;
    }
}
