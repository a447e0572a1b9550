/*
 * Stateless singleton predicate that keeps only non-null GarageVehicle values, usable as a filter
 * step before per-vehicle work.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Func1;

public final class VehicleNonNullFunc implements Func1<GarageVehicle, Boolean> {
    private static final VehicleNonNullFunc instance = new VehicleNonNullFunc();

    private VehicleNonNullFunc() {
    }

    public static VehicleNonNullFunc instance() {
        return instance;
    }

    @Override
    public Boolean call(GarageVehicle vehicle) {
        return vehicle != null;
    }
}
