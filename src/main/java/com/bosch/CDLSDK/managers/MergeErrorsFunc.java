/*
 * Reconciles the server's errors with the locally stored ones and uploads what the server is
 * missing or has older. Each server error is matched to a stored error by uuid; unmatched ones are
 * inserted locally, and matched ones may update the local row. Every stored error that gets
 * settled in that pass is removed from dbErrors, so what remains is pushed to the server
 * afterwards. The stream ends in one ERROR SyncStatus.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.carhealth.ErrorsResponse;
import com.bosch.CDLSDK.model.carhealth.Error;
import com.bosch.CDLSDK.sync.SyncStatus;
import com.bosch.CDLSDK.sync.SyncType;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

import timber.log.Timber;

public final class MergeErrorsFunc implements Func2<ErrorsResponse, ArrayList<Error>, Observable<SyncStatus>> {
    private final ErrorManager manager;

    private MergeErrorsFunc(ErrorManager manager) {
        this.manager = manager;
    }

    public static MergeErrorsFunc create(ErrorManager manager) {
        return new MergeErrorsFunc(manager);
    }

    @Override
    public Observable<SyncStatus> call(ErrorsResponse response, ArrayList<Error> dbErrors) {
        //remove duplicates and updates
        if (response != null && response.getErrors() != null) {
            // Skipped entirely when the response or its error list is null, so then every stored
            // error is pushed to the server.
            final List<Error> responseErrors = response.getErrors();
            for (int i = 0, size = responseErrors.size(); i < size; i++) {
                final String uuid = responseErrors.get(i).getUuid();
                Error dbError = null;
                // Linear search by uuid; with n server and m stored errors this costs up to n
                // times m comparisons.
                for (int j = 0; j < dbErrors.size(); j++) {
                    if (dbErrors.get(j).getUuid().equals(uuid)) {
                        dbError = dbErrors.get(j);
                        break;
                    }
                }

                // No stored error shares this uuid, so the server error is inserted locally; a
                // negative result is logged as a duplicate.
                if (dbError == null) {
                    //add the new error
                    final long ret = manager.errorDatabaseService.insertError(responseErrors.get(i));
                    if (ret < 0) {
                        Timber.w("Error insertion duplicate! Error=%s", responseErrors.get(i));
                    }
                } else {
                    //check for notChanged
                    if (dbError.equals(responseErrors.get(i))) {
                        //check if we should add new unReported event
                        if (responseErrors.get(i).getEventId().equals(dbError.getEventId())) {
                            dbErrors.remove(dbError);
                        } else {
                            final long ret = manager.errorDatabaseService.updateError(responseErrors.get(i));
                            if (ret < 0) {
                                Timber.w("Problem with Error update in the database! Error=%s", responseErrors.get(i));
                            }
                            dbErrors.remove(dbError);
                        }
                        continue;
                    }

                    //Update only when it is the latest
                    final boolean conditionMileage = responseErrors.get(i).getMileage() != null &&
                            dbError.getMileage() != null &&
                            responseErrors.get(i).getMileage().compareTo(dbError.getMileage()) > 0;
                    if (conditionMileage || responseErrors.get(i).getModificationTimestamp().getMilliseconds()
                            > dbError.getModificationTimestamp().getMilliseconds()) {
                        //update the db error
                        final long ret = manager.errorDatabaseService.updateError(responseErrors.get(i));
                        if (ret < 0) {
                            Timber.w("Problem with Error update in the database! Originally matched error=%s, error which should replace it=%s", dbError,
                                    responseErrors.get(i));
                        }
                        dbErrors.remove(dbError);
                    } else {
                        //update the event id, but only for not deleted events.
                        if (dbError.getEventId() == null) {
                            final long ret = manager.errorDatabaseService.updateError(responseErrors.get(i));
                            if (ret < 0) {
                                Timber.w("Problem with Error update in the database! Originally matched error=%s, error which should replace it=%s", dbError,
                                        responseErrors.get(i));
                            }
                            dbErrors.remove(dbError);
                        } else {
                            //update the record in order to have the deleted status updated
                            if (responseErrors.get(i).isDeleted()) {
                                final long ret = manager.errorDatabaseService.updateError(responseErrors.get(i));
                                if (ret < 0) {
                                    Timber.w("Problem with Error update in the database! Error=%s", responseErrors.get(i));
                                }
                                dbErrors.remove(dbError);
                            }
                        }
                    }
                }
            }
        }
        //need to sync the entries from the diff to backend...
        return Observable.from(dbErrors).flatMap(new Func1<Error, Observable<Error>>() {
            @Override
            public Observable<Error> call(Error error) {
                // Errors without an event id are created on the server, while the others are
                // updated under their existing event id.
                if (error.getEventId() == null) {
                    return manager.errorWebService.addError(error);
                } else {
                    return manager.errorWebService.updateError(error.getEventId(), error);
                }
            }
        }).collect(new Func0<SyncStatus>() {
            @Override
            public SyncStatus call() {
                return new SyncStatus(SyncType.ERROR);
            }
        }, new Action2<SyncStatus, Error>() {
            @Override
            public void call(SyncStatus acc, Error error) {
                Timber.d("Syncing error " + error.getUuid(), new Object[0]);
            }
        }).take(1).defaultIfEmpty(new SyncStatus(SyncType.ERROR));
    }
}
