/*
 * Loads all errors stored for a vehicle, with a null flag, and attaches the stored Dtc model to
 * each error whose code has one. The list is read and changed in place when the Observable is
 * subscribed, and a null result from the database is passed on as is.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.carhealth.Dtc;
import com.bosch.CDLSDK.model.carhealth.Error;
import com.bosch.CDLSDK.model.cars.GarageVehicle;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;

public final class VehicleErrorsObservableFunc implements Func1<GarageVehicle, Observable<List<Error>>> {
    private final ErrorManager manager;

    private VehicleErrorsObservableFunc(ErrorManager manager) {
        this.manager = manager;
    }

    public static VehicleErrorsObservableFunc create(ErrorManager manager) {
        return new VehicleErrorsObservableFunc(manager);
    }

    @Override
    public Observable<List<Error>> call(final GarageVehicle vehicle) {
        return Observable.fromCallable(new Callable<List<Error>>() {
            @Override
            public List<Error> call() {
                final List<Error> errors = manager.errorDatabaseService.getErrors(vehicle.getVehicleId(), null);
                // A null list skips the mapping and is returned unchanged.
                if (errors != null) {
                    //map dtcs to errors
                    for (Error error : errors) {
                        Dtc dtc = manager.errorDatabaseService.getDtc(error.getDtc());
                        // An error with no stored Dtc keeps whatever model it had, so a missing
                        // description never clears an existing one.
                        if (dtc != null) {
                            error.setDtcModel(dtc);
                        }
                    }
                }
                return errors;
            }
        });
    }
}
