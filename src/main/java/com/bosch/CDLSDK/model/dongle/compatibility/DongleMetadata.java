/*
 * Holds dongle metadata that Gson fills from the exposed fields, and offers a read-only getter for
 * each field with no setters.
 */
package com.bosch.CDLSDK.model.dongle.compatibility;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class DongleMetadata {

    /**
     * The JSON key for this field is "cid", not the field name.
     */
    @Expose
    @SerializedName("cid")
    String contentId;

    @Expose
    String name;

    @Expose
    String version;

    @Expose
    String ecu;

    /**
     * Pin numbers stay 0 when the key is absent from the JSON.
     */
    @Expose
    int pinPrimary;

    @Expose
    int pinSecondary;

    DongleMetadata() { /* used by Gson */ }

    public final String getContentId() {
        return contentId;
    }

    public final String getName() {
        return name;
    }

    public final String getVersion() {
        return version;
    }

    public final String getEcu() {
        return ecu;
    }

    public final int getPinPrimary() {
        return pinPrimary;
    }

    public final int getPinSecondary() {
        return pinSecondary;
    }
}
