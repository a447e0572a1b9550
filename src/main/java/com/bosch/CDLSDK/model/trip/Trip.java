package com.bosch.CDLSDK.model.trip;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.bosch.CDLSDK.model.CurrencyValue;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.SpeedValue;
import com.bosch.CDLSDK.model.SyncObject;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.UnitOfMeasurement;
import com.bosch.CDLSDK.model.prefs.LongPreference;
import com.bosch.CDLSDK.model.value.CapacityValue;
import com.bosch.CDLSDK.tools.Tools;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Trip data class
 */
public class Trip extends SyncObject implements TriplogModel, Parcelable {
    //SPECIFIC PREFS
    public final static String KEY_PREFS_LAST_SYNC_TRIPS = "KEY_PREFS_LAST_SYNC_TRIPS";

    //CONSTANTS
    public final static String KEY_TRIP_UUID = "KEY_TRIP_UUID";
    /**
     * Factor applied to a difference of kilometer mileages, so the result is in miles; for
     * example 10 km gives about 6.2137.
     */
    public final static double KM_TO_MILES = 0.6213711899999994;
    /**
     * Liters times 0.264 gives US gallons, so 10 liters is about 2.64 gallons.
     */
    public final static double LITER_TO_GALLON = 0.264;

    /**
     * Deserialized from the JSON "id" field but never written back, so the id comes only from
     * server responses.
     */
    @Expose(serialize = false)
    @SerializedName(value = "id")
    private String tripId;
    @Expose
    private String userTripUUID;
    @Expose
    private long numberOfSamples;
    @Expose
    private Address startAddress;
    @Expose
    private Address endAddress;
    @Expose
    private int drivingIndex;
    @Expose
    private int co2Emissions;
    @Expose
    private CurrencyValue aggregatedCosts;
    @Expose
    private CapacityValue totalConsumption;
    @Expose
    private long drivingTime;
    @Expose
    private SpeedValue maxSpeed;
    @Expose
    private SpeedValue averageSpeed;
    /* LITER */
    @Expose
    private UnitOfMeasurement averageFuelConsumption;
    @Expose
    private String note;
    @Expose
    private int occasion;
    @Expose
    private String vehicleId;
    @Expose
    private String userId;
    /**
     * Not marked for exposure, so refuelings never travel through the JSON mapping and are also
     * left out of the parcel.
     */
    private List<Refueling> refuelings = null;
    @Expose
    @SerializedName(value = "manual")
    private Boolean isManual;
    /**
     * Local-only flag with no exposure annotation; it survives parcelling but not JSON.
     */
    private boolean calculated = false;
    @Expose
    private DistanceValue distance = new DistanceValue(0.0, DistanceValue.Unit.METER);
    @Expose
    private long pauseTime;
    @Expose
    private long standingTime;
    /**
     * Divisor for the average speed, which is the sum of all speeds divided by this count.
     */
    private long avgSpeedCount = 0;
    private float fuelPrice = 0;

    private long durationLive;
    private long drivingLiveTime;
    private long fullStandingLiveTime;

    /**
     * -1 means the samples of this trip are still waiting for sync.
     */
    protected long timestampSyncSamples = -1;

    //Local values that are not serialized
    @Deprecated
    private int latestEngineSpeed;
    @Deprecated
    private double latestSpeed;

    @Expose
    protected Timestamp modified;

    /*
    * trip creation, initializes UUID, start and end address and average speed
    */
    public Trip(String vehicleId) {
        // Order matters little here, but every new trip gets a fresh UUID and empty addresses so
        // the mileage and time getters can dereference them without null checks.
        modified = Timestamp.now();
        userTripUUID = Tools.getUUID();
        startAddress = new Address();
        endAddress = new Address();
        isManual = false;
        this.vehicleId = vehicleId;
        averageSpeed = new SpeedValue(0, SpeedValue.Unit.KILOMETERS_PER_HOUR);
    }

    public static void setLastSync(SharedPreferences prefs, long lastSync) {
        // Stored as a long under KEY_PREFS_LAST_SYNC_TRIPS; getLastSync reads the same key.
        final LongPreference preference = new LongPreference(prefs, KEY_PREFS_LAST_SYNC_TRIPS);
        preference.set(lastSync);
    }

    public static Timestamp getLastSync(SharedPreferences prefs) {
        final LongPreference preference = new LongPreference(prefs, KEY_PREFS_LAST_SYNC_TRIPS);

        // Returns null when no sync was ever recorded, so callers must handle a null timestamp.
        if(preference.isSet()) {
            return new Timestamp(preference.get());
        } else {
            return null;
        }
    }

    /**
     * @return - tripId filled by TS on success sync
     */
    public String getTripId() {
        return tripId;
    }

    /**
     * @param tripId - Called by TS after sync
     */
    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    /**
     * @return - userTripUUID
     */
    public String getUserTripUUID() {
        return userTripUUID;
    }

    /**
     * must be set only once on initialization or before sync to ts
     *
     * @param userTripUUID - userTripUUID
     */
    public void setUserTripUUID(String userTripUUID) {
        this.userTripUUID = userTripUUID;
    }

    /**
     * @return numberOfSamples
     */
    public long getNumberOfSamples() {
        return numberOfSamples;
    }

    /**
     * setter for sampleCount
     *
     * @param numberOfSamples - counts samples
     */
    public void setNumberOfSamples(long numberOfSamples) {
        this.numberOfSamples = numberOfSamples;
    }

    /**
     * getter for start location(=point of switching on ignition)
     *
     * @return - start address
     */
    public Address getStartAddress() {
        return startAddress;
    }

    /**
     * setter for start address
     *
     * @param startAddress Address for the trip
     */
    public void setStartAddress(Address startAddress) {
        this.startAddress = startAddress;
    }

    /**
     * getter for end location(=point of switching off ignition)
     *
     * @return - end address
     */
    public Address getEndAddress() {
        return endAddress;
    }

    /**
     * setter for end location(=point of switching off ignition), used for trip-sync
     *
     * @param endAddress Address for the trip
     */
    public void setEndAddress(Address endAddress) {
        this.endAddress = endAddress;
    }

    /**
     * getter for index reflecting drivingstyle, calculated by TS
     *
     * @return - drivingIndex
     */
    public int getDrivingIndex() {
        return drivingIndex;
    }

    /**
     * setter for driving index, calculated by TripsService
     *
     * @param drivingIndex driving index
     */
    public void setDrivingIndex(int drivingIndex) {
        this.drivingIndex = drivingIndex;
    }

    /**
     * @return - integer value of co2emissions, calculated by TripsService
     */
    public int getCo2Emissions() {
        return co2Emissions;
    }

    /**
     * setter for co2Emissions, calculated by TripsService
     *
     * @param co2Emissions Trips related CO2 Emissions
     */
    public void setCo2Emissions(int co2Emissions) {
        this.co2Emissions = co2Emissions;
    }

    /**
     * @return - aggregated Costs based on user preferences and input for currency
     */
    public com.bosch.CDLSDK.model.CurrencyValue getAggregatedCosts() {
        return aggregatedCosts;
    }

    /**
     * setter for aggregatedCosts; currency based on user preferences
     *
     * @param aggregatedCosts calculated and updated by TS
     */
    public void setAggregatedCosts(com.bosch.CDLSDK.model.CurrencyValue aggregatedCosts) {
        this.aggregatedCosts = aggregatedCosts;
    }

    /**
     * @return - totalConsumption
     */
    public CapacityValue getTotalConsumption() {
        /*
         if no value is set, 0 liter is returned
         */
        if (totalConsumption == null) {
            // A new zero-liter value is returned on each call, so changing it does not alter the
            // trip.
            return new CapacityValue(0, CapacityValue.Unit.LITER);
        } else {
            return totalConsumption;
        }
    }

    /**
     * @param totalConsumption - calculated and updated by TS
     */
    public void setTotalConsumption(CapacityValue totalConsumption) {
        this.totalConsumption = totalConsumption;
    }

    /**
     * @return drivingTime in seconds
     */
    public long getDrivingTime() {
        return drivingTime;
    }

    /**
     * @param drivingTimeSec Trips driving time in seconds
     */
    public void setDrivingTime(long drivingTimeSec) {
        drivingTime = drivingTimeSec;
    }

    /**
     * @return drivingTime in milliseconds
     */
    public long getDrivingTimeMillis() {
        // Seconds to milliseconds; 90 s gives 90000 ms.
        return drivingTime * 1000;
    }

    /**
     * @return maxSpeed received from TS (-1 if not set)
     */
    public SpeedValue getMaxSpeed() {
        if (maxSpeed == null) {
            // -1 km/h marks a missing max speed, so callers should not show it as a real speed.
            return new SpeedValue(-1, SpeedValue.Unit.KILOMETERS_PER_HOUR);
        } else {
            return maxSpeed;
        }
    }

    /**
     * @param maxSpeed calculated and set by TS
     */
    public void setMaxSpeed(SpeedValue maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    /**
     * @return average speed during the trip
     */
    public SpeedValue getAverageSpeed() {
        if (averageSpeed == null) {
            return new SpeedValue(0, SpeedValue.Unit.KILOMETERS_PER_HOUR);
        } else {
            return averageSpeed;
        }
    }

    /**
     * @param averageSpeed averageSpeed set by TS
     */
    public void setAverageSpeed(SpeedValue averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    /**
     * @return - averageFuelConsumption
     */
    public double getAverageFuelConsumption() {
        /* Value is stored in liter */
        if (averageFuelConsumption == null) return 0;
        return averageFuelConsumption.getValue();
    }

    /**
     * @param averageFuelConsumption set by TS
     */
    public void setAverageFuelConsumption(double averageFuelConsumption) {
        // The value is always wrapped with the unit "LITER", whatever unit the caller meant.
        this.averageFuelConsumption = new UnitOfMeasurement(averageFuelConsumption, "LITER");
    }

    /**
     * @return - average fuel consumption
     */
    public double getAverageFuelConsumptionGalons() {
        /* Stored liter value is converted to gallons */
        return this.getAverageFuelConsumption() * LITER_TO_GALLON;
    }

    /**
     * @return note stored on the TS
     */
    public String getNote() {
        return note;
    }

    /**
     * @param note value set in app and stored on the ts
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * @return occasion saved on the TS
     */
    public int getOccasion() {
        return occasion;
    }

    /**
     * @param occasion value set on the TS
     */
    public void setOccasion(int occasion) {
        this.occasion = occasion;
    }

    /**
     * @return The trips mileage in kilometers, should be used instead of getDistance
     * <p/>
     * mileage is calculated by start/end address; falls back to the distance
     * in case end/start address mileage is not available
     */
    public double getMileage() {
        // Both odometer readings must be positive, so a zero reading on either address falls back
        // to the distance value.
        if (getStartAddress().getMileage(DistanceValue.Unit.METER) > 0.0 && getEndAddress().getMileage(DistanceValue.Unit.METER) > 0.0) {
            // calculation with end/start address
            return ((endAddress.getMileage(DistanceValue.Unit.METER) - startAddress.getMileage(DistanceValue.Unit.METER)) / 1000);
        } else {
            // calculate with distance
            return getDistance().getValue(DistanceValue.Unit.KILOMETER);
        }
    }

    /**
     * @return refuelings belonging to the trip
     */
    public List<Refueling> getRefuelings() {
        return refuelings;
    }

    /**
     * @param refuelings set by TS
     */
    public void setRefuelings(List<Refueling> refuelings) {
        this.refuelings = refuelings;
    }

    /**
     * @return trip time - time from start to the end of trip
     */
    public Timestamp getTripTime() {
        // A zero or negative span, such as missing end timestamps, falls back to driving plus
        // standing time; for example 600 s driving and 120 s standing gives 720000 ms.
        if (endAddress.getTimestamp().getMilliseconds() - startAddress.getTimestamp().getMilliseconds() > 0) {
            return Timestamp.sub(endAddress.getTimestamp(), startAddress.getTimestamp());
        } else {
            return new Timestamp(getDrivingTimeMillis() + getFullStandingTimeMillis());
        }
    }

    /**
     * @return Full standing time in seconds; Full standing time = standingTime + pauseTime
     */
    public long getFullStandingTime() {
        return standingTime + pauseTime;
    }

    /**
     * @return Full standing time in milliseconds; Full standing time = standingTime + pauseTime
     */
    public long getFullStandingTimeMillis() {
        // Seconds to milliseconds; 30 s standing plus 15 s pause gives 45000 ms.
        return (standingTime + pauseTime) * 1000;
    }

    /**
     * @return standingTime in seconds
     */
    public long getStandingTime() {
        return standingTime;
    }

    /**
     * @param standingTimeSec standing seconds, counted and set by TS
     */
    public void setStandingTime(long standingTimeSec) {
        standingTime = standingTimeSec;
    }

    /**
     * @return standingTime in milliseconds
     */
    public long getStandingTimeMillis() {
        return standingTime * 1000;
    }

    /**
     * @return pauseTime in seconds
     */
    public long getPauseTime() {
        return pauseTime;
    }

    /**
     * @param pauseTime pauseTime, counted and set by TS
     */
    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    /**
     * @return pauseTime in milliseconds
     */
    public long getPauseTimeMillis() {
        return pauseTime * 1000;
    }

    /**
     * @return true if trip is manually added by user, of false if it is an DIAX Trip (auto-trip)
     */
    public Boolean isManual() {
        // Boxed value that can be null after parcelling or deserialization, so unboxing it can
        // throw.
        return isManual;
    }

    /**
     * @param isManual set by app and stored on TS
     */
    public void setIsManual(Boolean isManual) {
        this.isManual = isManual;
    }

    /**
     * @return -vehicleId
     */
    public String getVehicleId() {
        return vehicleId;
    }

    /**
     * @param vehicleId used for association with vehicle
     */
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * @return userId
     */
    public String getUserId() {
        return userId;
    }

    @Override
    public boolean isDeleted() {
        return deleted;
    }

    @Override
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    //BOOLEAN TO KEEP LOCAL WHICH TRIPS HAVE BEEN CALCULATED

    /**
     * @return true if the trip has been calculated by TS
     */
    public boolean isCalculated() {
        return calculated;
    }

    public void setCalculated(boolean calculated) {
        this.calculated = calculated;
    }

    public void setDistance(DistanceValue distance) {
        this.distance = distance;
    }

    /**
     * @return distance covered
     */
    public DistanceValue getDistance() {
        // A negative stored distance is reported as zero meters; the stored field is left
        // unchanged.
        if (distance.getValue(DistanceValue.Unit.METER) < 0) {
            //negative distance means not calculated
            return new DistanceValue(0, DistanceValue.Unit.METER);
        }
        return distance;
    }

    //sum(speed)/avgSpeedCount

    /**
     * @return amount of driving time
     */
    public long getAvgSpeedCount() {
        return avgSpeedCount;
    }

    /**
     * @param avgSpeedCount amount of driving time (avgspeed is sum of all speeds, divided by this amount)
     */
    public void setAvgSpeedCount(long avgSpeedCount) {
        this.avgSpeedCount = avgSpeedCount;
    }

    /**
     * @return fuelPrice stored on the ts
     */
    public float getFuelPrice() {
        return fuelPrice;
    }

    /**
     * @param fuelPrice fuel price of the trip
     */
    public void setFuelPrice(float fuelPrice) {
        this.fuelPrice = fuelPrice;
    }

    @Override
    public double getComparableTimestamp() {
        // Used to order trips by start time in milliseconds.
        return startAddress.getTimestamp().getMilliseconds();
    }

    @Override
    public double getComparableMileage() {
        return this.getStartAddress().getMileage(DistanceValue.Unit.METER);
    }

    public double getMPG() {
        Double mpt = (endAddress.getMileage(DistanceValue.Unit.KILOMETER) - startAddress.getMileage(DistanceValue.Unit.KILOMETER)) * KM_TO_MILES;
        // The null check never fires because getTotalConsumption returns a zero value instead of
        // null; zero gallons makes the result infinity or NaN.
        return (mpt / (getTotalConsumption() == null ? 0 : getTotalConsumption().getValue(CapacityValue.Unit.GALLON_LIQUID_US)));
    }

    public void generateNewUUID() {
        this.userTripUUID = Tools.getUUID();
    }

    /**
     * @return timestampSyncSamples, Trips sync as flag of samples sync
     */
    public long getTimestampSyncSamples() {
        return timestampSyncSamples;
    }

    /**
     * @param timestampSyncSamples -1 = waiting for samples sync
     */
    public void setTimestampSyncSamples(long timestampSyncSamples) {
        this.timestampSyncSamples = timestampSyncSamples;
    }

    /**
     * @return latestEngineSpeed received
     */
    @Deprecated
    public int getLatestEngineSpeed() {
        return latestEngineSpeed;
    }

    /**
     * @param latestEngineSpeed latest engine speed
     */
    @Deprecated
    public void setLatestEngineSpeed(int latestEngineSpeed) {
        this.latestEngineSpeed = latestEngineSpeed;
    }

    /**
     * @return latestSpeed received
     */
    @Deprecated
    public double getLatestSpeed() {
        return latestSpeed;
    }

    /**
     * @param latestSpeed latest speed
     */
    @Deprecated
    public void setLatestSpeed(double latestSpeed) {
        this.latestSpeed = latestSpeed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getDrivingLiveTime() {
        return drivingLiveTime;
    }

    public void setDrivingLiveTime(long drivingLiveTime) {
        this.drivingLiveTime = drivingLiveTime;
    }

    public long getFullStandingLiveTime() {
        return fullStandingLiveTime;
    }

    public void setFullStandingLiveTime(long fullStandingLiveTime) {
        this.fullStandingLiveTime = fullStandingLiveTime;
    }

    public long getDurationLive() {
        return durationLive;
    }

    public void setDurationLive(long durationLive) {
        this.durationLive = durationLive;
    }

    public Timestamp getModified() {
        return modified;
    }

    public void setModified(Timestamp modified) {
        this.modified = modified;
    }

    public static final Parcelable.Creator<Trip> CREATOR = new Parcelable.Creator<Trip>() {
        public Trip createFromParcel(Parcel source) {
            return new Trip(source);
        }

        public Trip[] newArray(int size) {
            return new Trip[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tripId);
        dest.writeString(this.userTripUUID);
        dest.writeLong(this.numberOfSamples);
        // Addresses are written with flags 0 and the other nested parcelables with the caller's
        // flags.
        dest.writeParcelable(this.startAddress, 0);
        dest.writeParcelable(this.endAddress, 0);
        dest.writeInt(this.drivingIndex);
        dest.writeInt(this.co2Emissions);
        dest.writeParcelable(this.aggregatedCosts, flags);
        dest.writeParcelable(this.totalConsumption, flags);
        dest.writeLong(this.drivingTime);
        dest.writeParcelable(this.maxSpeed, flags);
        dest.writeParcelable(this.averageSpeed, flags);
        // Writes the liter value, or 0 when unset, so the reading side always rebuilds a non-null
        // consumption.
        dest.writeDouble(getAverageFuelConsumption());
        dest.writeString(this.note);
        dest.writeInt(this.occasion);
        dest.writeString(this.vehicleId);
        // The deleted flag goes out twice, here and again as an int below; the reading side must
        // read both, in the same order.
        dest.writeByte(deleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.userId);
        dest.writeValue(this.isManual);
        dest.writeByte(this.calculated ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.distance, flags);
        dest.writeLong(this.standingTime);
        dest.writeLong(this.pauseTime);
        dest.writeLong(this.avgSpeedCount);
        dest.writeFloat(this.fuelPrice);
        // Throws if modified is null, so a trip must have a modified timestamp before it can be
        // parcelled.
        dest.writeLong(this.modified.getMilliseconds());
        dest.writeInt(this.rev);
        dest.writeInt(this.deleted ? 1 : 0);
        dest.writeLong(this.timestampSync);
    }

    private Trip(Parcel in) {
        // Fields must be read in exactly the order writeToParcel writes them; any reorder shifts
        // every later value.
        this.tripId = in.readString();
        this.userTripUUID = in.readString();
        this.numberOfSamples = in.readLong();
        this.startAddress = in.readParcelable(Address.class.getClassLoader());
        this.endAddress = in.readParcelable(Address.class.getClassLoader());
        this.drivingIndex = in.readInt();
        this.co2Emissions = in.readInt();
        this.aggregatedCosts = in.readParcelable(com.bosch.CDLSDK.model.CurrencyValue.class.getClassLoader());
        this.totalConsumption = in.readParcelable(CapacityValue.class.getClassLoader());
        this.drivingTime = in.readLong();
        this.maxSpeed = in.readParcelable(SpeedValue.class.getClassLoader());
        this.averageSpeed = in.readParcelable(SpeedValue.class.getClassLoader());
        this.averageFuelConsumption = new UnitOfMeasurement(in.readDouble(), "LITER");
        this.note = in.readString();
        this.occasion = in.readInt();
        this.vehicleId = in.readString();
        this.deleted = in.readByte() != 0;
        this.userId = in.readString();
        this.isManual = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.calculated = in.readByte() != 0;
        this.distance = in.readParcelable(DistanceValue.class.getClassLoader());
        this.standingTime = in.readLong();
        this.pauseTime = in.readLong();
        this.avgSpeedCount = in.readLong();
        this.fuelPrice = in.readFloat();
        this.modified = new Timestamp(in.readLong());
        this.rev = in.readInt();
        // Overwrites the earlier byte read of deleted with the int written later.
        this.deleted = in.readInt() == 1;
        this.timestampSync = in.readLong();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Trip)) return false;

        Trip trip = (Trip) o;

        // Equality uses userTripUUID, vehicleId and userId only, the same ids that hashCode
        // combines, so equal trips hash alike whether or not they have a server id.
        if (userTripUUID != null ? !userTripUUID.equals(trip.userTripUUID) : trip.userTripUUID != null)
            return false;
        if (vehicleId != null ? !vehicleId.equals(trip.vehicleId) : trip.vehicleId != null)
            return false;

        return userId != null ? userId.equals(trip.userId) : trip.userId == null;

    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination of the three ids, with 0 for each null.
        int result = 0;

        result = 31 * result + (userTripUUID != null ? userTripUUID.hashCode() : 0);
        result = 31 * result + (vehicleId != null ? vehicleId.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Trip{" +
                "tripId='" + tripId + '\'' +
                ", userTripUUID='" + userTripUUID + '\'' +
                ", numberOfSamples=" + numberOfSamples +
                ", startAddress=" + startAddress +
                ", endAddress=" + endAddress +
                ", drivingIndex=" + drivingIndex +
                ", co2Emissions=" + co2Emissions +
                ", aggregatedCosts=" + aggregatedCosts +
                ", totalConsumption=" + totalConsumption +
                ", drivingTime=" + drivingTime +
                ", maxSpeed=" + maxSpeed +
                ", averageSpeed=" + averageSpeed +
                ", averageFuelConsumption=" + averageFuelConsumption +
                ", note='" + note + '\'' +
                ", occasion=" + occasion +
                ", vehicleId='" + vehicleId + '\'' +
                ", userId='" + userId + '\'' +
                ", refuelings=" + refuelings +
                ", isManual=" + isManual +
                ", calculated=" + calculated +
                ", distance=" + distance +
                ", standingTime=" + standingTime +
                ", pauseTime=" + pauseTime +
                ", avgSpeedCount=" + avgSpeedCount +
                ", fuelPrice=" + fuelPrice +
                ", timestampSyncSamples=" + timestampSyncSamples +
                '}';
    }
}
