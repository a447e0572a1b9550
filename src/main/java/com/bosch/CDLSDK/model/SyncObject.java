package com.bosch.CDLSDK.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sync metadata for stored records. Gson maps deleted to the JSON key _deleted.
 */
public class SyncObject {

    @Expose
    @SerializedName("_deleted")
    protected boolean deleted;

    @SerializedName("_rev")
    protected int rev;

    /**
     * -1 means no sync time has been set. It is also not exposed to Gson.
     */
    protected long timestampSync = -1L;

    /**
     * Gets the value of the deleted property.
     */
    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Sets the value of the deleted property.
     */
    public void setDeleted(boolean value) {
        this.deleted = value;
    }

    /**
     * Gets the value of the rev property.
     */
    public int getRev() {
        return rev;
    }

    /**
     * Sets the value of the rev property.
     */
    public void setRev(int value) {
        this.rev = value;
    }

    /**
     * Gets the value of the timestampSync property.
     */
    public long getTimestampSync() {
        return timestampSync;
    }

    /**
     * Sets the value of the timestampSync property.
     *
     * @param timestampSync version of timestamp
     */
    public void setTimestampSync(long timestampSync) {
        this.timestampSync = timestampSync;
    }

    @Override
    public String toString() {
        return "SyncObject{" +
                "deleted=" + deleted +
                ", rev=" + rev +
                ", timestampSync=" + timestampSync +
                '}';
    }
}
