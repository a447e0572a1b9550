/*
 * Models one dated record tied to an event id, a vehicle, a user and a mileage reading, read and
 * written by Gson, where the deleted and rev fields use the JSON names _deleted and _rev. The
 * timestamp-only and five-argument constructors start a new record with an id from Tools.getUUID()
 * and a single timestamp for creation, event and modification time. The seven-argument constructor
 * restores a record from stored values. Only mileage and modification time have setters, so
 * deleted and rev hold what Gson filled in, or false and 0.
 */
package com.bosch.CDLSDK.model.carhealth;

import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.tools.Tools;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Defines a meaningful event in the life of a user
 */

public class Event {

    @Expose
    @SerializedName(value = "_deleted")
    private boolean deleted;
    @Expose
    @SerializedName(value = "_rev")
    private int rev;
    @Expose
    private String uuid;
    @Expose
    private Timestamp creationTimestamp;
    @Expose
    private Timestamp eventTimestamp;
    @Expose
    private Timestamp modificationTimestamp;
    @Expose
    private Long eventId;
    @Expose
    private String vehicleId;
    @Expose
    private String userId;
    @Expose
    private Mileage mileage;

    /**
     * The same Timestamp object goes into all three fields, so a new record starts with equal
     * creation, event and modification times until setModificationTimestamp replaces one.
     */
    public Event(Timestamp timestamp) {
        uuid = Tools.getUUID();
        creationTimestamp = timestamp;
        eventTimestamp = timestamp;
        modificationTimestamp = timestamp;
    }

    public Event(Long eventId, String vehicleId, String userId, Mileage mileage, Timestamp timestamp) {
        // Runs the timestamp constructor first, so the uuid and all three timestamps are set
        // before the ids and mileage are copied in.
        this(timestamp);
        this.eventId = eventId;
        this.vehicleId = vehicleId;
        this.userId = userId;
        this.mileage = mileage;
    }

    public Event(String uuid, String vehicleId, String userId, Mileage mileage, Timestamp creationTimestamp, Timestamp modificationTimestamp, Timestamp eventTimestamp) {
        // No Tools.getUUID() call here: the given uuid is kept, and eventId stays null because
        // this constructor takes none.
        this.uuid = uuid;
        this.vehicleId = vehicleId;
        this.userId = userId;
        this.mileage = mileage;
        this.creationTimestamp = creationTimestamp;
        this.modificationTimestamp = modificationTimestamp;
        this.eventTimestamp = eventTimestamp;
    }

    public Long getEventId() {
        return eventId;
    }

    /**
     * A uuid that identifies this event
     */
    public String getUuid() {
        return uuid;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Mileage when this event has been recorded
     */
    public Mileage getMileage() {
        return mileage;
    }

    public void setMileage(Mileage mileage) {
        this.mileage = mileage;
    }

    public Timestamp getCreationTimestamp() {
        return creationTimestamp;
    }

    public Timestamp getModificationTimestamp() {
        return modificationTimestamp;
    }

    public void setModificationTimestamp(Timestamp modificationTimestamp) {
        this.modificationTimestamp = modificationTimestamp;
    }

    /**
     * Defines when the event actually took place
     */
    public Timestamp getEventTimestamp() {
        return eventTimestamp;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public int getRev() {
        return rev;
    }

    @Override
    public String toString() {
        return "Event{" +
                "eventId=" + eventId +
                ", uuid='" + uuid + '\'' +
                ", vehicleId='" + vehicleId + '\'' +
                ", userId='" + userId + '\'' +
                ", mileage=" + mileage +
                ", creationTimestamp=" + creationTimestamp +
                ", modificationTimestamp=" + modificationTimestamp +
                ", eventTimestamp=" + eventTimestamp +
                ", deleted=" + deleted +
                ", rev=" + rev +
                '}';
    }
}
