/*
 * Holds the row id and the three timestamps shared by the synced models, through plain getters and
 * setters.
 */
package com.bosch.CDLSDK.model;

import com.google.gson.annotations.Expose;

/**
 * Base of the synced models: local row id and the creation, change and deletion times (ms).
 */
public class MainModel {
    protected long id;
    @Expose
    protected long timestampCreated;
    @Expose
    protected long timestampModified;
    @Expose
    protected long timestampDeleted;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTimestampCreated() {
        return timestampCreated;
    }

    public void setTimestampCreated(long timestampCreated) {
        this.timestampCreated = timestampCreated;
    }

    public long getTimestampModified() {
        return timestampModified;
    }

    public void setTimestampModified(long timestampModified) {
        this.timestampModified = timestampModified;
    }

    public long getTimestampDeleted() {
        return timestampDeleted;
    }

    public void setTimestampDeleted(long timestampDeleted) {
        this.timestampDeleted = timestampDeleted;
    }
}
