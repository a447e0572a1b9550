/*
 * Exposes map and trip location queries on top of a MapManager: vehicle positions come from its
 * garage provider, addresses from its web service, and trip samples, counts and blobs from its
 * trip database service. convertGpsSamplesToBLOB packs a trip's GPS samples into a FlatBuffers
 * FlatGpsList and stores it as the trip's blob, and getFlatGpsList reads it back, so a blob exists
 * only after a conversion.
 */
package com.bosch.CDLSDK.api.maps;

import android.content.res.AssetManager;

import com.bosch.CDLSDK.managers.maps.MapManager;
import com.bosch.CDLSDK.model.flatc.FlatGps;
import com.bosch.CDLSDK.model.flatc.FlatGpsList;
import com.bosch.CDLSDK.model.maps.LatLng;
import com.bosch.CDLSDK.model.trip.Gps;
import com.bosch.CDLSDK.model.trip.TripSample;
import com.bosch.CDLSDK.tools.MapLog;
import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Provider which offers many functionalities for maps.
 * All functions can only be called if MapExtensionComponent was created before.
 *
 */
public class MapProvider {
    private final MapManager mapManager;

    @Inject
    MapProvider(MapManager mapManager) {
        this.mapManager = mapManager;
    }

    public Observable<LatLng> getVehiclePosition(String vuid) {
        return mapManager.garageProvider.getVehiclePosition(vuid);
    }

    public Observable<ArrayList<TripSample>> getGpsPointsFromAssets(AssetManager assetManager, String path, String userTripUUID) {
        // Delegates to the static MapManager helper, so the result does not depend on this
        // instance's manager.
        return MapManager.readTripPoints(assetManager, path, userTripUUID);
    }

    public Observable<LatLng> getCarPosition(String vuid) {
        // With a vuid the position is queried directly; with null the garage vehicle is taken,
        // null vehicles are dropped by the filter, and the position is fetched through the
        // manager, so a null vehicle emits no position.
        return vuid != null ?
                mapManager.garageProvider.getVehiclePosition(vuid) :
                mapManager.garageProvider.getGarageVehicle().filter(MapManager.NonNullVehicleFilter.getInstance()).flatMap(MapManager.VehiclePositionFetcher.create(mapManager));
    }

    public Observable<String[]> getAddress(LatLng latLng) {
        return mapManager.webService.getAddressLines(latLng);
    }

    public List<Gps> getCornersOfTrip(String userTripUUID, boolean withCornerNumber) {
        return mapManager.tripDatabaseService.getTripSamplesFiltered(userTripUUID, withCornerNumber);
    }

    public Observable<Integer> getGpsListCountForTrip(String userTripUUID) {
        // Observable.just runs the count query at once, on the caller's thread, and every
        // subscriber sees that one value.
        return Observable.just(mapManager.tripDatabaseService.getTripSampleCount(userTripUUID));
    }

    public Observable<Double> getAverageSpeedFromGps(String userTripUUID) {
        return Observable.just(mapManager.tripDatabaseService.getTripMaxSpeed(userTripUUID));
    }

    public boolean existsBLOB(String userTripUUID) {
        return mapManager.tripDatabaseService.hasTripBlob(userTripUUID);
    }

    public FlatGpsList getFlatGpsList(String userTripUUID) {
        MapLog.log("FlatBuf", "start get from db");
        byte[] bytes = mapManager.tripDatabaseService.getTripBlob(userTripUUID);
        MapLog.log("FlatBuf", "end get db bytes: " + (bytes != null ? bytes.length : "null"));
        // ByteBuffer.wrap shares the array instead of copying it; null means the trip has no
        // stored blob.
        return bytes != null ? FlatGpsList.getRootAsFlatGpsList(ByteBuffer.wrap(bytes)) : null;
    }

    public void convertGpsSamplesToBLOB(String userTripUUID) {
        MapLog.log("FlatBuf", "start convertGpsSamplesToBLOB");
        List gpsList = mapManager.tripDatabaseService.getTripSamplesWithGps(userTripUUID);
        MapLog.log("FlatBuf", "points of trip: " + (gpsList != null ? gpsList.size() : "null"));
        // A null list writes nothing, while an empty list still stores a blob with an empty
        // vector.
        if (gpsList != null) {
            // For 3 samples, three FlatGps tables are written and their offsets collected first,
            // because FlatBuffers needs child objects finished before the vector and table that
            // refer to them.
            FlatBufferBuilder builder = new FlatBufferBuilder(0);
            int[] gpsOffsets = new int[gpsList.size()];
            for (int i = 0; i < gpsList.size(); i++) {
                Gps gps = (Gps) gpsList.get(i);
                gpsOffsets[i] = FlatGps.createFlatGps(builder, gps.getTimestamp().getMilliseconds(), (float) gps.getLatitude(),
                        (float) gps.getLongitude(), (float) gps.getSpeed(), (float) gps.getSpeed());
            }
            int gpsesVector = FlatGpsList.createGpsesVector(builder, gpsOffsets);
            FlatGpsList.startFlatGpsList(builder);
            FlatGpsList.addGpses(builder, gpsesVector);
            int flatGpsList = FlatGpsList.endFlatGpsList(builder);
            builder.finish(flatGpsList);
            MapLog.log("FlatBuf", "start insert/update db");
            // sizedByteArray copies only the finished bytes; an existing blob is updated and a
            // missing one inserted, so converting again replaces the earlier blob.
            byte[] bytes = builder.sizedByteArray();
            if (mapManager.tripDatabaseService.hasTripBlob(userTripUUID)) {
                mapManager.tripDatabaseService.updateTripBlob(userTripUUID, bytes);
            } else {
                mapManager.tripDatabaseService.insertTripBlob(userTripUUID, bytes);
            }
            MapLog.log("FlatBuf", "end insert/update db");
        }
        MapLog.log("FlatBuf", "end convertGpsSamplesToBLOB");
    }
}
