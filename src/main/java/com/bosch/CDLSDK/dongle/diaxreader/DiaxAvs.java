/*
 * Holds a single JSONArray under the avs property, with plain get and set.
 */
package com.bosch.CDLSDK.dongle.diaxreader;

import com.bosch.diax.json.JSONArray;

public class DiaxAvs {
    private JSONArray avs;

    public JSONArray getAvs() {
        return avs;
    }

    public void setAvs(JSONArray avs) {
        this.avs = avs;
    }
}
