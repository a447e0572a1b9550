package com.bosch.CDLSDK.managers.services.databaseservice;

import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBTrip;
import com.bosch.CDLSDK.model.trip.TripSample;

import java.util.concurrent.Callable;

/**
 * Finds where a trip last was: call returns the LatLng of the trip's last stored sample, or null
 * if the trip has no samples.
 */
public final class GarageVehicleDatabaseService$$Lambda$1 implements Callable {
    private final GarageVehicleDatabaseService service;
    private final String tripId;

    private GarageVehicleDatabaseService$$Lambda$1(GarageVehicleDatabaseService service, String tripId) {
        this.service = service;
        this.tripId = tripId;
    }

    public static GarageVehicleDatabaseService$$Lambda$1 create(GarageVehicleDatabaseService service, String tripId) {
        return new GarageVehicleDatabaseService$$Lambda$1(service, tripId);
    }

    @Override
    public final Object call() {
        // Reads through the service's shared handle, so this fails if that handle is null.
        TripSample sample = DBTrip.getLastTripSample(this.service.database.database, this.tripId);
        return sample != null ? sample.getGps().getLatLng() : null;
    }
}
