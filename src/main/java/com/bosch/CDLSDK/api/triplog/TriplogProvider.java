/*
 * Exposes trip-log operations to callers, and almost every method hands the call straight to the
 * injected TriplogManager and returns its Observable, Single or plain result unchanged. The only
 * logic of its own is a list of dismissed trips. addTripToIgnoredList stores one int hash per trip
 * as a JSON array in SharedPreferences, together with a "lastCheck" timestamp. isTripDismissed
 * reads that array back and looks for the same hash. Both methods use tripHashCode so that stored
 * and checked values match, and they rely on the constructor's injection having set the manager,
 * preferences and Gson fields.
 */
package com.bosch.CDLSDK.api.triplog;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.dagger.gson.Parser;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.managers.TriplogManager;
import com.bosch.CDLSDK.model.SpeedValue;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.misc.Count;
import com.bosch.CDLSDK.model.trip.GpsSampleListResponse;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.trip.TripResponse;
import com.bosch.CDLSDK.model.trip.TripSample;
import com.bosch.CDLSDK.model.triplog.TripType;
import com.bosch.CDLSDK.model.triplog.TriplogTile;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Single;

import timber.log.Timber;

public class TriplogProvider {
    /**
     * Preference key whose value is a JSON int array of dismissed-trip hashes;
     * addTripToIgnoredList rewrites it and isTripDismissed reads it.
     */
    private static final String KEY_DISMISSED_TRIPS = "dismissedTrips";
    /**
     * 24 h in milliseconds (24*60*60*1000); on the next add, a stored list whose "lastCheck" is
     * older than this is dropped.
     */
    private static final long MILLIS_PER_DAY = 86400000L;

    @Inject
    TriplogManager triplogManager;
    @Preferences
    @Inject
    SharedPreferences sharedPreferences;
    @Parser(Parser.Type.WebService)
    @Inject
    Gson gson;

    /**
     * Injection must set triplogManager, sharedPreferences and gson here, because the methods
     * below dereference them without null checks.
     */
    TriplogProvider(TriplogComponent component) {
        component.inject(this);
    }

    /**
     * Folds trip UUID, vehicle id and end time into one int, so the UUID, vehicle id, end address
     * and its timestamp must all be non-null or a NullPointerException follows. The long is folded
     * by XOR of its halves: time 0x100000002 gives 0x100000002 ^ 0x1 = 0x100000003, cast to int 3.
     * Different trips can share a hash, and such trips are then treated as the same dismissed
     * trip.
     */
    private static int tripHashCode(final Trip t) {
        int result = t.getUserTripUUID().hashCode() * 31 + t.getVehicleId().hashCode();
        final long time = t.getEndAddress().getTimestamp().getMilliseconds();
        result = 31 * result + (int) (time ^ (time >>> 32));
        return result;
    }

    public Observable<Count> getTripCount() {
        return triplogManager.getTripCount();
    }

    public Observable<List<TriplogTile>> getList(TripType tripType) {
        return triplogManager.getList(tripType);
    }

    public Observable<List<TriplogTile>> getList(String vehicleId, TripType tripType) {
        return triplogManager.getList(vehicleId, tripType);
    }

    public Observable<Long> saveTrip(Trip trip) {
        return triplogManager.saveTrip(trip);
    }

    public Observable<Boolean> syncTrip(Trip trip, long timestampSyncSamples){
        return triplogManager.syncTrip(trip, timestampSyncSamples);
    }

    public Observable<Boolean> syncTrips(long timestampSyncSamples){
        return triplogManager.syncTrips(timestampSyncSamples);
    }

    public long updateTimestampSyncSamplesForTrip(Trip trip, long timestamp) {
        return triplogManager.updateTimestampSyncSamplesForTrip(trip, timestamp);
    }

    public Observable<Long> updateTrip(Trip trip) {
        return triplogManager.updateTrip(trip);
    }

    public Observable<Trip> deleteTripFromWS(Trip trip){
        return triplogManager.deleteTripFromWS(trip);
    }

    public Observable<Long> deleteTrip(Trip trip) {
        return triplogManager.deleteTrip(trip);
    }

    public Long deleteTripFromDB(Trip trip) {
        return triplogManager.deleteTripFromDB(trip);
    }

    public Observable<Integer> deleteAllTripsByVidFromDB(String vin) {
        return triplogManager.deleteAllTripsByVidFromDB(vin);
    }

    public void deleteSamplesFromDB (String tripUUID) {
        triplogManager.deleteSamplesFromDB(tripUUID);
    }

    public Observable<List<Trip>> getTrips() {
        return triplogManager.queryAvailableTrips();
    }

    public Observable<List<Trip>> getNotSyncedTrips() {
        return triplogManager.queryNotSyncedTrips();
    }

    public Observable<Boolean> haveNotSyncedTrips() {
        return triplogManager.haveNotSyncedTrips();
    }

    public Observable<List<Trip>> getTrips(GarageVehicle garageVehicle) {
        // garageVehicle must be non-null; a null type and zero year, month and day are passed
        // through to the manager as given.
        return triplogManager.getTripsByVehicleId(garageVehicle.getVehicleId(), null, 0, 0, 0);
    }

    public Observable<List<Trip>> getTripsByVehicleId(String vin, TripType tripType, int year, int month, int day) {
        return triplogManager.getTripsByVehicleId(vin, tripType, year, month, day);
    }

    public Observable<Trip> getIndividualTrips(String vin, TripType tripType, int year, int month, int day) {
        return triplogManager.queryIndividualTrips(vin, tripType, year, month, day);
    }

    public Observable<Trip> getCalculatedTrips(String vin, int year, int month) {
        return triplogManager.queryCalculatedTrips(vin, year, month);
    }

    public List<Trip> getTripsModifiedSimple() {
        return triplogManager.getTripsModifiedSimple();
    }

    public Observable<TripResponse> getTripsWithAccess(){
        return triplogManager.getTripsNextAccess();
    }

    public List<TripSample> getTripsSamples(){
        return triplogManager.queryAllTripSamples();
    }

    public Observable<List<TripSample>> getTripSamples(String tripUuid) {
        return triplogManager.queryTripSamples(tripUuid);
    }

    public Observable<GpsSampleListResponse> getTripSamplesGpsOnly(String tripUuid) {
        return triplogManager.queryTripSamplesGpsOnly(tripUuid);
    }

    public Observable<Long> saveTripSample(TripSample tripSample, String tripUUID) {
        return triplogManager.saveTripSample(tripSample, tripUUID);
    }

    public Observable<ResponseBody> sendSamples(List<TripSample> samples) {
        return triplogManager.sendSamples(samples);
    }

    public Observable<List<TripSample>> getSamplesFromWS(String tripUuid, long timeStamp) {
        return triplogManager.getSamplesFromWS(tripUuid, timeStamp);
    }

    public Observable<Boolean> syncSamplesInDB(Trip trip){
        return triplogManager.syncSamplesInDB(trip);
    }

    public List<TripSample> getNewTripSamples(){
        return triplogManager.getNewTripSamples();
    }

    public List<TripSample> getNewTripSamplesForTrip(final Trip trip){
        return triplogManager.getNewTripSamplesForTrip(trip);
    }

    public long getSamplesSize(String tripUUID){
        return triplogManager.getSamplesSize(tripUUID);
    }

    public Observable<Trip> getTripByUUID(String tripUuid){
        return triplogManager.getTripByUUID(tripUuid);
    }

    public Trip getTripByUUIDSimple(String tripUuid) {
        return triplogManager.getTripByUUIDSimple(tripUuid);
    }

    public Observable<Trip> endTrip(Trip trip) {
        return triplogManager.endTrip(trip);
    }

    public List<Trip> getTripsByVehicleIdWithoutAsync(String vehicleId) {
        return triplogManager.getTripsByVehicleIdWithoutAsync(vehicleId);
    }

    public Observable<Trip> getTripBeforeFirstTripFromDay(String vin, int year, int month, int day) {
        return triplogManager.getTripBeforeFirstTripFromDay(vin, year, month, day);
    }

    public Observable<Trip> getLastTripForVehicle(final GarageVehicle vehicle) {
        return triplogManager.getLastTripForVehicle(vehicle);
    }

    /**
     * get the complete first trip of a vehicle
     * @param vin vid
     * @return observable emitting the first trip
     */
    public Observable<Trip> queryFirstTripEver (final String vin) {
        // Unlike the pass-throughs around it, fromCallable defers the manager call until
        // subscription and repeats it for each subscriber, on the subscribing thread.
        return Observable.fromCallable(() -> triplogManager.queryFirstTripEver(vin));
    }

    /**
     * Get the most recent trip with speed for a vehicle
     *
     * @param vehicleId vid
     * @return trip
     */
    public Trip getLastTripWithSpeed(String vehicleId) {
        return triplogManager.getLastTripWithSpeed(vehicleId);
    }

    /**
     * Get last trip for a vehicle
     * @param vid vin
     * @return trip
     */

    public Observable<Trip> getLastTrip(String vid) {
        return triplogManager.getLastTrip(vid);
    }

    /**
     * Get last trip which is valid
     * @param vid vin
     * @return trip
     */
    public Observable<Trip> getLastValidTrip(String vid) {
        return triplogManager.getLastValidTrip(vid);
    }

    public boolean isTripDismissed(Trip trip) {
        int[] array;
        // A missing key means no trip was ever dismissed.
        String json = sharedPreferences.getString(KEY_DISMISSED_TRIPS, null);// load json list from prefs

        if (json == null) {
            return false;
        }

        // An unreadable stored value is logged and handled like an empty list, so the check
        // answers false instead of throwing.
        try {
            array = gson.fromJson(json, int[].class);
        } catch (JsonParseException e) {
            Timber.e(e, "Incorrect format of cached data, probably old schema!");
            array = null;
        }

        // Gson yields null for input such as "null" or an empty string, hence the null test next
        // to the empty test.
        if (array == null || array.length == 0) {
            return false;
        }

        // The age of the list is not checked here, so an entry keeps matching until the next
        // addTripToIgnoredList resets the list.
        int hashCode = tripHashCode(trip);

        for (int i = 0; i < array.length; i++) {
            if (array[i] == hashCode) {
                return true;
            }
        }
        return false;
    }

    public void addTripToIgnoredList(Trip trip) {
        int[] hashCodes;
        String json = sharedPreferences.getString(KEY_DISMISSED_TRIPS, null);// load json list from prefs

        if (json != null) {
            try {
                hashCodes = gson.fromJson(json, int[].class);// read old hashes
            } catch (JsonParseException e) {
                Timber.e(e, "Parsing of ignored trip failed! Probably old data structure");
                hashCodes = null;
            }

            // compare timestamp of ignored trips and evtl. clear ignored hash codes
            long lastCheck = sharedPreferences.getLong("lastCheck", 0);
            // lastCheck holds the end timestamp of the most recently dismissed trip, not the time
            // of the call; with nothing stored, the default 0 makes diff exceed a day.
            long diff = System.currentTimeMillis() - lastCheck;

            // Example: if the last dismissed trip ended 30 h ago, diff is 108000000, which is
            // greater than 86400000, so the old hashes are dropped and the list restarts with this
            // trip alone.
            if (diff > MILLIS_PER_DAY) {
                hashCodes = null;
                // reset and use new list
            } else if (hashCodes == null || hashCodes.length == 0) {
                // hashes invalid; reset and use new list
            } else {
                // Grows the array by one slot and appends without a duplicate check, so dismissing
                // the same trip twice stores its hash twice.
                hashCodes = Arrays.copyOf(hashCodes, hashCodes.length + 1);
                hashCodes[hashCodes.length - 1] = tripHashCode(trip);
            }
        } else {
            //new hash array
            hashCodes = null;
        }

        // save new or changed hash list
        if (hashCodes == null) {
            // Every reset path (no stored JSON, parse failure, empty array, expiry) ends here with
            // a one-element list.
            hashCodes = new int[]{tripHashCode(trip)};
        }
        json = gson.toJson(hashCodes, int[].class);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // an isTripDismissed call right after this already sees the new hash.
        sharedPreferences
                .edit()
                .putString(KEY_DISMISSED_TRIPS, json)
                .putLong("lastCheck", trip.getEndAddress().getTimestamp().getMilliseconds())
                .apply();
    }

    /**
     * Check if vehicle has automatic trips
     * @param vid VIN of the vehicle
     * @return true when has automatic trips
     */
    public Observable<Boolean> hasAutomaticTrips(String vid) {
        return triplogManager.hasAutomaticTrips(vid);
    }

    public Observable<Trip> findAddresses(Trip trip) {
        return triplogManager.findAddresses(trip);
    }

    public Observable<Integer> calculateTrips() {
        return triplogManager.calculateTrips();
    }

    public Observable<Boolean> hasAnyFuelEntries(String vid) {
        return triplogManager.hasAnyFuelEntries(vid);
    }

    /**
     * Get the first data point with a mileage value in a trip
     * @param tripUUID UUID of trip
     * @return trip sample
     */
    public TripSample getFirstTripSampleWithMileage(final String tripUUID) {
        return triplogManager.getFirstTripSampleWithMileage(tripUUID);
    }

    /**
     * gets the max speed value of the trips of a given VIN*/
    public Single<SpeedValue> getMaxSpeed(String vid) {
        return triplogManager.queryMaxSpeed(vid);
    }

    /* This method determines whether a trip was recorded in no dongle mode or not.
    */
    public boolean isTripNoDongleMode(String tripUUID) {
        // Returns true only when a first sample with speed exists, has dongle data, and that
        // data's engine speed is exactly -100000; a missing sample or missing dongle data gives
        // false.
        TripSample tripSample = triplogManager.getFirstTripSampleWithSpeed(tripUUID);
        return tripSample != null && tripSample.getDongleData() != null && tripSample.getDongleData().getEngineSpeed() == -100000;
    }
}
