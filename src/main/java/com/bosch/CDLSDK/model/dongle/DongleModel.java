/*
 * Read-only Gson model of a dongle's model id, version and revision. With no setters, only Gson
 * fills the fields, and any field absent from the JSON stays null.
 */
package com.bosch.CDLSDK.model.dongle;

import com.google.gson.annotations.Expose;

public class DongleModel {

    @Expose
    private String modelId;
    @Expose
    private String version;
    @Expose
    private String revision;

    /**
     * @return Dongle model id
     */
    public String getModelId() {
        return modelId;
    }

    public String getVersion() {
        return version;
    }

    public String getRevision() {
        return revision;
    }

    @Override
    public String toString() {
        return String.format("DongleModel=[modelId=%s, version=%s, revision=%s]", modelId, version, revision);
    }
}
