/*
 * Callable behind getErrorsFixed: queries the vehicle's errors with true as the flag and attaches
 * the stored Dtc model to each error whose code has one, changing the listed objects in place.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.carhealth.Dtc;
import com.bosch.CDLSDK.model.carhealth.Error;
import com.bosch.CDLSDK.model.cars.GarageVehicle;

import java.util.List;
import java.util.concurrent.Callable;

public final class VehicleErrorsWithDtcsCallable implements Callable<List<Error>> {
    private final ErrorManager manager;
    private final GarageVehicle vehicle;

    private VehicleErrorsWithDtcsCallable(ErrorManager manager, GarageVehicle vehicle) {
        this.manager = manager;
        this.vehicle = vehicle;
    }

    public static VehicleErrorsWithDtcsCallable create(ErrorManager manager, GarageVehicle vehicle) {
        return new VehicleErrorsWithDtcsCallable(manager, vehicle);
    }

    @Override
    public List<Error> call() {
        final List<Error> errors = manager.errorDatabaseService.getErrors(
                vehicle.getVehicleId(), true);
        // A null list from the database is returned as null, with no empty list in its place, so
        // getErrorsFixed can emit null.
        if (errors != null) {
            //map dtcs to errors
            for (int i = 0, size = errors.size(); i < size; i++) {
                Error error = errors.get(i);
                Dtc dtc = manager.errorDatabaseService.getDtc(error.getDtc());

                // When no Dtc row exists for the code, the error keeps its current model.
                if (dtc != null) {
                    error.setDtcModel(dtc);
                }
            }
        }
        return errors;
    }
}
