package com.bosch.CDLSDK.api.dongle.compatibility;

import com.bosch.CDLSDK.managers.compatibility.CompatibilityCheckManager;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.dongle.compatibility.DongleCompatibility;

import javax.inject.Inject;

import rx.Observable;

/**
 * Entry point for all methods related to dongle compatibility checks logic
 */
public final class CompatibilityCheckProvider {

    /**
     * The manager does the actual compatibility work; this class only exposes it.
     */
    private final CompatibilityCheckManager manager;

    @Inject
    CompatibilityCheckProvider(CompatibilityCheckManager manager) {
        this.manager = manager;
    }

    /**
     * The API method to trigger a compatibility check between a dongle and a vehicle
     */
    public final Observable<DongleCompatibility> getCompatibleDongle(GarageVehicle vehicle) {
        // The check is deferred: the lambda runs with this manager and vehicle only when the
        // returned Observable is subscribed.
        return Observable.defer(CompatibilityCheckManager.VehicleCompatibilityCheck.create(manager, vehicle));
    }
}
