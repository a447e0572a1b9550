/*
 * An Event carrying an OK or NOT_OK status for a vehicle, with the status exposed to Gson. It
 * caches the event time in milliseconds on first request and bases equality on vehicle, user,
 * mileage, deletion flag, status and timestamp, not on the event id.
 */
package com.bosch.CDLSDK.model.cars;

import androidx.annotation.IntDef;

import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.carhealth.Event;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.google.gson.annotations.Expose;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VehicleHealthCheck extends Event {

    public static final int OK = 1;

    public static final int NOT_OK = 0;

    /**
     * Lazily filled by getTimestampMs; 0 means not yet computed.
     */
    private long timestampMs;

    @Expose
    public int status;

    /**
     * Takes mileage as a float in meters and wraps it in a Mileage with unit METER.
     */
    public VehicleHealthCheck(Long eventId, String vehicleId, String accountId, float mileage, long eventTimestamp,
                              @Status int status) {
        super(eventId, vehicleId, accountId, new Mileage(mileage, DistanceValue.Unit.METER), new Timestamp(eventTimestamp));
        this.status = status;
    }

    /**
     * Passes a null event id to Event; the mileage object is used as given.
     */
    public VehicleHealthCheck(String vehicleId, String accountId, Mileage mileage, long eventTimestamp,
                              @Status int status) {
        super(null, vehicleId, accountId, mileage, new Timestamp(eventTimestamp));
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Reads the timestamp once and keeps it; a timestamp of exactly 0 ms looks uncomputed, so it
     * is read again on every call.
     */
    public long getTimestampMs() {
        if (timestampMs == 0) {
            timestampMs = getEventTimestamp().getMilliseconds();
        }

        return timestampMs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VehicleHealthCheck that = (VehicleHealthCheck) o;

        // Mileage is compared only when the other object has one; if that mileage is null this
        // check passes whatever ours is.
        if (that.getMileage() != null && !that.getMileage().equals(getMileage())) return false;
        if (isDeleted() != that.isDeleted()) return false;
        if (status != that.status) return false;
        if (!getVehicleId().equals(that.getVehicleId())) return false;
        if (getUserId() != null ? !getUserId().equals(that.getUserId()) : that.getUserId() != null) return false;
        // Differing milliseconds still count as equal when both timestamps give the same RFC 1123
        // string; two null timestamps are equal, while exactly one null is not.
        if (getEventTimestamp() != null && that.getEventTimestamp() != null) {
            if (getEventTimestamp().getMilliseconds() != that.getEventTimestamp().getMilliseconds()) {
                return getEventTimestamp().getRfc1123().equals(that.getEventTimestamp().getRfc1123());
            }
            return true;
        } else return getEventTimestamp() == null && that.getEventTimestamp() == null;
    }

    @Override
    public int hashCode() {
        // The event id is left out of the hash, as it is left out of equals.
        int result = 0;
        result = 31 * result + getVehicleId().hashCode();
        result = 31 * result + (getUserId() != null ? getUserId().hashCode() : 0);
        // Uses the bits of the mileage in meters, with 0.0 and -0.0 both mapped to 0L; the long
        // sum is then cast to int, keeping only its low 32 bits.
        long temp = getMileage().getMileage(DistanceValue.Unit.METER) != 0d ? Double.doubleToLongBits(getMileage().getMileage(DistanceValue.Unit.METER)) : 0L;
        result = (int) (31 * result + temp);
        result = 31 * result + (getEventTimestamp() != null ? getEventTimestamp().hashCode() : 0);
        result = 31 * result + (isDeleted() ? 1 : 0);
        result = 31 * result + status;
        return result;
    }

    /**
     * timestampMs shows 0 until getTimestampMs has been called.
     */
    @Override
    public String toString() {
        return "VehicleHealthCheck{" +
                "eventId=" + getEventId() +
                ", vehicleId='" + getVehicleId() + '\'' +
                ", userId='" + getUserId() + '\'' +
                ", mileage=" + getMileage() +
                ", timestampMs=" + timestampMs +
                ", eventTimestamp=" + getEventTimestamp() +
                ", isDeleted=" + isDeleted() +
                ", status=" + status +
                '}';
    }

    @IntDef(flag = false, value = {OK, NOT_OK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }
}
