/*
 * Gathers map-related dependencies: the injected web service and garage provider, and a
 * TripDatabaseService built over the injected Database. The static readTripPoints turns reading
 * trip samples from assets into an Observable. Two Func1 helpers serve Rx chains.
 * NonNullVehicleFilter drops null vehicles. VehiclePositionFetcher maps a GarageVehicle to its
 * position through garageProvider. Apply the filter before the fetcher: the fetcher dereferences
 * its input and would throw NullPointerException on null.
 */
package com.bosch.CDLSDK.managers.maps;

import android.content.res.AssetManager;

import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.managers.services.databaseservice.TripDatabaseService;
import com.bosch.CDLSDK.managers.services.webservice.MapWebservice;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.trip.TripSample;
import com.bosch.CDLSDK.tools.GpsTools;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class MapManager {

    public final MapWebservice webService;

    public final TripDatabaseService tripDatabaseService;

    public final GarageProvider garageProvider;

    @Inject
    public MapManager(MapWebservice mapWebservice, Database database, GarageProvider garageVehicleManager) {
        this.webService = mapWebservice;
        // The TripDatabaseService is built here and not injected, so each MapManager gets its own.
        this.tripDatabaseService = new TripDatabaseService(database);
        this.garageProvider = garageVehicleManager;
    }

    /**
     * The file is read on each subscription, on the subscribing thread, not when this method is
     * called. Each subscription gets exactly one list, then onCompleted.
     */
    public static Observable<ArrayList<TripSample>> readTripPoints(final AssetManager assetManager, final String folder, final String tripFileName) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<TripSample>>() {
            @Override
            public void call(Subscriber<? super ArrayList<TripSample>> subscriber) {
                ArrayList<TripSample> tripSamples = GpsTools.readTripPointsFromAssets(assetManager, folder, tripFileName);
                subscriber.onNext(tripSamples);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Stateless, so one shared instance is enough. getInstance() always returns it.
     */
    public static final class NonNullVehicleFilter implements Func1 {
        private static final NonNullVehicleFilter instance = new NonNullVehicleFilter();

        private NonNullVehicleFilter() {
        }

        public static NonNullVehicleFilter getInstance() {
            return instance;
        }

        /**
         * Returns a Boolean inside Object because Func1 is raw, which is what an Rx filter
         * expects.
         */
        public Object call(Object vehicle) {
            return Boolean.valueOf(vehicle != null);
        }
    }

    public static final class VehiclePositionFetcher implements Func1 {
        private final MapManager manager;

        private VehiclePositionFetcher(MapManager mapManager) {
            this.manager = mapManager;
        }

        public static VehiclePositionFetcher create(MapManager mapManager) {
            return new VehiclePositionFetcher(mapManager);
        }

        public Object call(Object vehicle) {
            // The input must be a GarageVehicle. Any other type throws ClassCastException, and
            // null throws NullPointerException.
            return this.manager.garageProvider.getVehiclePosition(((GarageVehicle) vehicle).getVehicleId());
        }
    }
}
