/*
 * Wraps the garage vehicle table for one user: each account-taking method reads the user id from
 * the given account and forwards to a static DBGarageVehicle call on the shared open handle. A
 * null account throws NullPointerException on that id lookup. A nested Callable finds a trip's
 * last recorded position so the lookup can be run later or on another thread.
 */
package com.bosch.CDLSDK.managers.services.databaseservice;

import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBGarageVehicle;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBTrip;
import com.bosch.CDLSDK.model.account.AccountBase;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.trip.TripSample;

import java.util.LinkedList;
import java.util.concurrent.Callable;

import javax.inject.Inject;

public class GarageVehicleDatabaseService extends BaseDatabaseService
{
    @Inject
    public GarageVehicleDatabaseService(Database database)
    {
        super(database);
    }

    public final LinkedList<GarageVehicle> getGarageVehicles(AccountBase loggedInUser)
    {
        return DBGarageVehicle.getVehicles(database.database, loggedInUser.getUserId());
    }

    /**
     * Returns the user's deleted vehicles from getDeletedVehicles, not the list that
     * getGarageVehicles returns.
     */
    public final LinkedList<GarageVehicle> getGarageVehicleList(AccountBase loggedInUser)
    {
        return DBGarageVehicle.getDeletedVehicles(database.database, loggedInUser.getUserId());
    }

    public final GarageVehicle getGarageVehicle(AccountBase loggedInUser, String vehicleId)
    {
        // A null id returns null without querying.
        if (vehicleId == null)
        {
            return null;
        }
        return DBGarageVehicle.getVehicle(database.database, loggedInUser.getUserId(), vehicleId);
    }

    public final long addGarageVehicle(AccountBase loggedInUser, GarageVehicle vehicle)
    {
        return DBGarageVehicle.insertVehicle(database.database, loggedInUser.getUserId(), vehicle);
    }

    public final long updateGarageVehicle(AccountBase loggedInUser, GarageVehicle vehicle)
    {
        return DBGarageVehicle.updateVehicle(database.database, loggedInUser.getUserId(), vehicle);
    }

    public final int deleteGarageVehicle(AccountBase loggedInUser, GarageVehicle vehicle)
    {
        return DBGarageVehicle.deleteVehicle(database.database, loggedInUser.getUserId(), vehicle.getVehicleId());
    }

    public final int countGarageVehiclesById(AccountBase loggedInUser, String vehicleId)
    {
        // Yields 1 or 0 from the existence check rather than counting rows.
        return DBGarageVehicle.hasVehicle(database.database, loggedInUser.getUserId(), vehicleId) ? 1 : 0;
    }

    /**
     * Loads the whole vehicle list to count it; a null list counts as 0.
     */
    public final int countGarageVehicles(AccountBase loggedInUser)
    {
        LinkedList<GarageVehicle> vehicles = DBGarageVehicle.getVehicles(database.database, loggedInUser.getUserId());
        return vehicles != null ? vehicles.size() : 0;
    }

    public final boolean hasGarageVehicle(AccountBase logedInUser, GarageVehicle garageVehicle)
    {
        return DBGarageVehicle.hasVehicle(database.database, logedInUser.getUserId(), garageVehicle.getVehicleId());
    }

    /**
     * Captures the service and trip id at creation. call reads the service's database field at
     * that moment and returns the last sample's GPS LatLng, or null when the trip has no samples.
     */
    public static final class LastTripPositionLoader implements Callable {
        private final GarageVehicleDatabaseService service;
        private final String tripId;

        private LastTripPositionLoader(GarageVehicleDatabaseService service, String tripId) {
            this.service = service;
            this.tripId = tripId;
        }

        public static LastTripPositionLoader create(GarageVehicleDatabaseService service, String tripId) {
            return new LastTripPositionLoader(service, tripId);
        }

        @Override
        public final Object call() {
            TripSample sample = DBTrip.getLastTripSample(this.service.database.database, this.tripId);
            return sample != null ? sample.getGps().getLatLng() : null;
        }
    }
}
