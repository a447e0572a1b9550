/*
 * Holds a list of strings and builds a JSON object whose single key "avs" maps to that list as a
 * JSON array.
 */
package com.bosch.CDLSDK.dongle.diaxreader;

import com.bosch.diax.json.JSONArray;
import com.bosch.diax.json.JSONObject;

import java.util.List;

public class AvGroup {
    private final List<String> avs;

    public AvGroup(List<String> avs) {
        this.avs = avs;
    }

    public JSONObject parse() {
        JSONObject parsedData = new JSONObject();
        parsedData.put("avs", new JSONArray(avs));
        return parsedData;
    }
}
