/*
 * Holds one ECU's short description, which Gson reads from the "shortdesc" key.
 */
package com.bosch.CDLSDK.model.diax.response.misc;

import com.google.gson.annotations.SerializedName;

public class Ecu {

    @SerializedName(value = "shortdesc")
    String container;

    Ecu() {

    }

    public String getContainer() {
        return container;
    }

    @Override
    public String toString() {
        return container;
    }
}
