/*
 * Holds the created, removed and updated timestamps that Gson reads and writes through @Expose;
 * each getter turns a missing value into a stored Timestamp(0L), so callers never receive null.
 */
package com.bosch.CDLSDK.model.cars;

import com.bosch.CDLSDK.model.Timestamp;
import com.google.gson.annotations.Expose;

public class SyncObject {

    @Expose
    protected Timestamp createdDate;

    @Expose
    protected Timestamp removedDate;

    @Expose
    protected Timestamp updatedDate;


    /**
     * The default is assigned to the field, so later calls return that same instance until a
     * setter replaces it; setting null brings the default back on the next get.
     */
    public Timestamp getCreatedDate() {
        if (createdDate == null) {
            createdDate = new Timestamp(0L);
        }
        return createdDate;
    }


    public void setCreatedDate(Timestamp value) {
        this.createdDate = value;
    }


    public Timestamp getRemovedDate() {
        if (removedDate == null) {
            removedDate = new Timestamp(0L);
        }
        return removedDate;
    }


    public void setRemovedDate(Timestamp value) {
        this.removedDate = value;
    }


    public Timestamp getUpdatedDate() {
        if (updatedDate == null) {
            updatedDate = new Timestamp(0L);
        }
        return updatedDate;
    }


    public void setUpdatedDate(Timestamp value) {
        this.updatedDate = value;
    }
}
