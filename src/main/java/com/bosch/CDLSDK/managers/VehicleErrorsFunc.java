/*
 * Makes sure each stored error of a vehicle has DTC description rows in the local database. Errors
 * that already carry a Dtc model, or whose code already has stored descriptions, are skipped; for
 * the rest the descriptions are fetched from the DTC web service and inserted. All insert results
 * are folded into a single ERROR SyncStatus, which is emitted once the stream completes.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.carhealth.Dtc;
import com.bosch.CDLSDK.model.carhealth.DtcContainer;
import com.bosch.CDLSDK.model.carhealth.Error;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.sync.SyncStatus;
import com.bosch.CDLSDK.sync.SyncType;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

import timber.log.Timber;

public final class VehicleErrorsFunc implements Func1<GarageVehicle, Observable<SyncStatus>> {
    private final ErrorManager manager;

    private VehicleErrorsFunc(ErrorManager manager) {
        this.manager = manager;
    }

    public static VehicleErrorsFunc create(ErrorManager manager) {
        return new VehicleErrorsFunc(manager);
    }

    @Override
    public Observable<SyncStatus> call(final GarageVehicle vehicle) {
        //sync DTC descriptions
        return Observable.fromCallable(new Callable<List<Error>>() {
            @Override
            public List<Error> call() {
                return manager.errorDatabaseService.getErrorList(vehicle.getVehicleId());
            }
        }).filter(new Func1<List<Error>, Boolean>() { //should not be null
            @Override
            public Boolean call(List<Error> array) {
                return array != null;
            }
        }).flatMap(new Func1<List<Error>, Observable<Error>>() {
            @Override
            public Observable<Error> call(List<Error> dtcList) {
                return Observable.from(dtcList);
            }
        }).filter(new Func1<Error, Boolean>() {
            @Override
            public Boolean call(Error error) {
                // Errors that already have a Dtc model attached need no lookup.
                return error.getDtcModel() == null; //should not already contain dtc model
            }
        }).flatMap(new Func1<Error, Observable<Long>>() {
            @Override
            public Observable<Long> call(Error dtcToFetch) {
                final List<Dtc> dtcList = manager.errorDatabaseService.getDtcs(dtcToFetch.getDtc());
                // The web call is made only when no Dtc row exists for the code; take(1) uses only
                // the first container the service emits.
                if (dtcList  == null || dtcList .size() <= 0) {
                    return manager.dtcWebService.getDtcs(dtcToFetch.getDtc()).take(1).flatMap(new Func1<DtcContainer, Observable<Dtc>>() {
                        @Override
                        public Observable<Dtc> call(DtcContainer dtcContainer) {
                            if (dtcContainer.getDescriptions() != null) {
                                for (int i = 0, size = dtcContainer.getDescriptions().length; i < size; i++) {
                                    // Each description gets the container's code before insert, so
                                    // the stored rows can be looked up by code later.
                                    dtcContainer.getDescriptions()[i].setCode(dtcContainer.getCode()); // set code from the container
                                }
                                return Observable.from(dtcContainer.getDescriptions());
                            }
                            return Observable.empty();
                        }
                    }).map(new Func1<Dtc, Long>() {
                        @Override
                        public Long call(Dtc dtc) {
                            return manager.errorDatabaseService.insertDtc(dtc);
                        }
                    });
                } else {
                    //already have description, don't insert anything new
                    return Observable.empty();
                }
            }
        }).collect(new Func0<SyncStatus>() {
            @Override
            public SyncStatus call() {
                // Every run starts from a new ERROR status built with the value 100, which the
                // accumulator never changes.
                return new SyncStatus(SyncType.ERROR, 100);
            }
        }, new Action2<SyncStatus, Long>() {
            @Override
            public void call(SyncStatus dtcSyncStatus, Long resultCode) {
                // A result of zero or more counts as an added row; negative results are silently
                // ignored.
                if (resultCode >= 0) {
                    Timber.d("dtc added");
                }
            }
        });
    }
}
