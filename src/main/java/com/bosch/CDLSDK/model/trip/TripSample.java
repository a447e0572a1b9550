/*
 * Holds one recorded sample of a trip, combining GPS, accelerator and dongle readings with a
 * capture time, tied to a trip by its UUID, user id and vehicle id. Samples are built fresh,
 * rebuilt from stored values, or copied from another sample, and can later absorb GPS or dongle
 * data from other sources. Gson writes only the exposed fields, some under other JSON names.
 * Static helpers keep the last sample sync time in SharedPreferences, apart from the trip sync
 * time.
 */
package com.bosch.CDLSDK.model.trip;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.model.MainModel;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.prefs.LongPreference;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

/**
 * Data class; stores created samples for a trip
 */
public class TripSample extends MainModel {

    /**
     * Kept apart from the trip sync key, so sample sync progress is stored and read independently
     * of trip sync.
     */
    public final static String KEY_PREFS_LAST_SYNC_SAMPLES = "KEY_PREFS_LAST_SYNC_SAMPLES";

    /**
     * Holds the same UUID string a Trip keeps in userTripUUID, which is how the sample is tied to
     * its trip.
     */
    @Expose
    private String userTripUUID;
    @Expose
    private String userId;
    @Expose
    private String vehicleId;
    /**
     * Sent and read under the JSON name "timeslot", so renaming the field does not change the wire
     * format.
     */
    @Expose
    @SerializedName(value = "timeslot")
    private Timestamp timestamp;
    @Expose
    private Gps gps;
    @Expose
    private Accelerator accelerator;
    @Expose
    @SerializedName(value = "dongle")
    private DongleData dongleData;
    /**
     * Filled only when JSON is read or a sample is copied; serialize = false keeps it out of
     * outgoing JSON, and there is no setter.
     */
    @Expose(serialize = false)
    @SerializedName(value = "id")
    private String tripSampleId;

    //TS order number
    @Expose
    private long tripOrderNumber;

    /**
     * Copies field by field, so the new sample shares the same Timestamp, Gps, Accelerator and
     * DongleData objects as the source; changing one of them changes both.
     */
    public TripSample(TripSample tempTripSample) {
        this.id = tempTripSample.id;
        this.timestampCreated = tempTripSample.timestampCreated;
        this.timestampModified = tempTripSample.timestampModified;
        this.timestampDeleted = tempTripSample.timestampDeleted;
        this.tripSampleId = tempTripSample.tripSampleId;
        this.userTripUUID = tempTripSample.userTripUUID;
        this.timestamp = tempTripSample.timestamp;
        this.gps = tempTripSample.gps;
        this.accelerator = tempTripSample.accelerator;
        this.dongleData = tempTripSample.dongleData;
        this.tripOrderNumber = tempTripSample.tripOrderNumber;
        this.userId = tempTripSample.userId;
        this.vehicleId = tempTripSample.vehicleId;
    }

    /**
     * Both the creation time and the sample timestamp are taken from the current clock, so a new
     * sample starts with no sensor data.
     */
    public TripSample(String tripUUID, String userId, String vehicleId) {
        this.timestampCreated = Calendar.getInstance().getTimeInMillis();
        this.timestamp = Timestamp.now();
        this.userTripUUID = tripUUID;
        this.userId = userId;
        this.vehicleId = vehicleId;
    }

    /**
     * The timestamp is given in milliseconds and wrapped in a Timestamp, while created goes
     * straight into timestampCreated.
     */
    public TripSample(long created, long timestamp, String userTripUUID, String userId, String vehicleId, Gps gps, Accelerator accelerator, DongleData dongleData) {
        timestampCreated = created;
        this.userTripUUID = userTripUUID;
        this.userId = userId;
        this.vehicleId = vehicleId;
        this.timestamp = new Timestamp(timestamp);
        this.gps = gps;
        this.accelerator = accelerator;
        this.dongleData = dongleData;
    }

    /**
     * Stores the time as milliseconds; a null lastSync throws a NullPointerException.
     */
    public static void setLastSync(SharedPreferences prefs, Timestamp lastSync) {
        final LongPreference preference = new LongPreference(prefs, KEY_PREFS_LAST_SYNC_SAMPLES);
        preference.set(lastSync.getMilliseconds());
    }

    /**
     * Returns null when no sample sync has been stored yet, so callers must handle a first sync.
     */
    public static Timestamp getLastSync(SharedPreferences prefs) {
        final LongPreference preference = new LongPreference(prefs, KEY_PREFS_LAST_SYNC_SAMPLES);
        if(preference.isSet()) {
            return new Timestamp(preference.get());
        } else {
            return null;
        }
    }

    /**
     * Overwrites every field, id included, from the given sample, matching the copy constructor; a
     * new field must be added to both.
     */
    public void setNewSample(TripSample tempTripSample) {
        this.id = tempTripSample.id;
        this.timestampCreated = tempTripSample.timestampCreated;
        this.timestampModified = tempTripSample.timestampModified;
        this.timestampDeleted = tempTripSample.timestampDeleted;
        this.tripSampleId = tempTripSample.tripSampleId;
        this.userTripUUID = tempTripSample.userTripUUID;
        this.timestamp = tempTripSample.timestamp;
        this.gps = tempTripSample.gps;
        this.accelerator = tempTripSample.accelerator;
        this.dongleData = tempTripSample.dongleData;
        this.tripOrderNumber = tempTripSample.tripOrderNumber;
        this.userId = tempTripSample.userId;
        this.vehicleId = tempTripSample.vehicleId;
    }


    public String getTripSampleId() {
        return tripSampleId;
    }

    public String getUserTripUUID() {
        return userTripUUID;
    }

    public Timestamp getTimestamp() { return timestamp; }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = new Timestamp(timestamp);
    }

    public Gps getGps() {
        return gps;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }

    public Accelerator getAcceleration() {
        return accelerator;
    }

    public DongleData getDongleData() {
        return dongleData;
    }

    public void setDongleData(DongleData dongleData) {
        this.dongleData = dongleData;
    }

    public long getTripOrderNumber() {
        return tripOrderNumber;
    }

    public void setTripOrderNumber(long tripOrderNumber) {
        this.tripOrderNumber = tripOrderNumber;
    }

    public String getUserId() {
        return userId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * Takes only the dongle data of the other sample and leaves all other fields unchanged.
     */
    public void addDongleData(TripSample dongleSample) {
        this.dongleData = dongleSample.dongleData;
    }

    /**
     * Gps.EMPTY is skipped, so an empty reading never replaces a GPS value already present; a null
     * gps throws.
     */
    public void addGps(Gps gps) {
        if (!gps.equals(Gps.EMPTY)) this.gps = gps;
    }

    /**
     * Adds the inherited fields through super.toString().
     */
    @Override
    public String toString() {
        return "TripSample{" +
                "accelerator=" + accelerator +
                ", tripSampleId='" + tripSampleId + '\'' +
                ", userTripUUID='" + userTripUUID + '\'' +
                ", timestamp=" + timestamp +
                ", gps=" + gps +
                ", dongleData=" + dongleData +
                ", tripOrderNumber=" + tripOrderNumber +
                ", userId='" + userId + '\'' +
                ", vehicleId='" + vehicleId + '\'' +
                "} " + super.toString();
    }
}
