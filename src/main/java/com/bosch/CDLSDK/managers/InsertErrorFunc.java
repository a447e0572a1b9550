/*
 * Inserts each error through the manager's database service as a map step, logs when the insert
 * returns -1, and passes the same error on unchanged.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.carhealth.Error;

import rx.functions.Func1;

import timber.log.Timber;

public final class InsertErrorFunc implements Func1<Error, Error> {
    private final ErrorManager manager;

    private InsertErrorFunc(ErrorManager manager) {
        this.manager = manager;
    }

    public static InsertErrorFunc create(ErrorManager manager) {
        return new InsertErrorFunc(manager);
    }

    @Override
    public Error call(Error error) {
        // Only -1 is logged as a failure; any other return value is taken as success.
        if (manager.errorDatabaseService.insertError(error) == -1) {
            Timber.w("Insertion of the error %s resulted in error (╯°□°)╯︵ ┻━┻!", error);
        }
        return error;
    }
}
