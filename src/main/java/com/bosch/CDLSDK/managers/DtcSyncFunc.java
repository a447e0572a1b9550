/*
 * Stores each Dtc of a fetched description array through the manager's error database service and
 * logs every insert that returns a negative status.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.carhealth.Dtc;

import rx.Observable;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

import timber.log.Timber;

public final class DtcSyncFunc implements Func1<Dtc[], Observable<Dtc[]>> {
    private final ErrorManager manager;

    private DtcSyncFunc(ErrorManager manager) {
        this.manager = manager;
    }

    public static DtcSyncFunc create(ErrorManager manager) {
        return new DtcSyncFunc(manager);
    }

    @Override
    public Observable<Dtc[]> call(final Dtc[] dtcs) {

        // Each element's insert runs synchronously inside Observable.just, and collect then
        // re-emits the whole input array, so the result emits that same array once per element and
        // nothing for an empty array.
        return Observable.from(dtcs).flatMap(new Func1<Dtc, Observable<Dtc[]>>() {
            @Override
            public Observable<Dtc[]> call(Dtc dtc) {
                return Observable.just(manager.errorDatabaseService.insertDtc(dtc)).collect(new Func0<Dtc[]>() {
                    @Override
                    public Dtc[] call() {
                        return dtcs;
                    }
                }, new Action2<Dtc[], Long>() {
                    @Override
                    public void call(Dtc[] acc, Long ret) {
                        // A negative insertDtc result counts as a failed save; it is only logged
                        // and the stream carries on.
                        if (ret < 0) {
                            Timber.e("Incorrectly saved dtc with status:" + ret);
                        }
                    }
                });
            }
        });
    }
}
