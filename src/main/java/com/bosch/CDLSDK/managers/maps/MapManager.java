package com.bosch.CDLSDK.managers.maps;

import android.content.res.AssetManager;

import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.managers.services.databaseservice.TripDatabaseService;
import com.bosch.CDLSDK.managers.services.webservice.MapWebservice;
import com.bosch.CDLSDK.model.trip.TripSample;
import com.bosch.CDLSDK.tools.GpsTools;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class MapManager {

    public final MapWebservice webService;

    public final TripDatabaseService tripDatabaseService;

    public final GarageProvider garageProvider;

    @Inject
    public MapManager(MapWebservice mapWebservice, Database database, GarageProvider garageVehicleManager) {
        this.webService = mapWebservice;
        // Each MapManager builds its own TripDatabaseService over the injected database rather
        // than receiving one.
        this.tripDatabaseService = new TripDatabaseService(database);
        this.garageProvider = garageVehicleManager;
    }

    /**
     * Static and cold: the asset file is read only when subscribed, and again on each
     * subscription.
     */
    public static Observable<ArrayList<TripSample>> readTripPoints(final AssetManager assetManager, final String folder, final String tripFileName) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<TripSample>>() {
            @Override
            public void call(Subscriber<? super ArrayList<TripSample>> subscriber) {
                // The read runs on the subscribing thread; an exception thrown here is not passed
                // to onError by this code.
                ArrayList<TripSample> tripSamples = GpsTools.readTripPointsFromAssets(assetManager, folder, tripFileName);
                // Emits exactly one list, then completes.
                subscriber.onNext(tripSamples);
                subscriber.onCompleted();
            }
        });
    }
}
