/*
 * Serializes a sensor's name, unit, numeric readings and optional UUID into a JSON object, with
 * links built by Url.buildPath. Each reading is converted to a double and stored in a JSON array
 * at the same index it has in the values list.
 */
package com.bosch.diax.controller.impl.data;

import com.bosch.diax.controller.url.Url;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.json.JSONArray;
import com.bosch.diax.json.JSONException;
import com.bosch.diax.json.JSONObject;

import java.util.ArrayList;
import java.util.UUID;

public class SensorObject extends BaseDataObject {

    public TextValueImpl sensorName;
    public TextValueImpl unitText;
    public ArrayList values = new ArrayList();
    public UUID uuid;

    public SensorObject() {
        super("-");
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        // A null sensorName passes null as the last path segment to Url.buildPath.
        json.put("link", Url.buildPath("vci", "sensor", sensorName != null ? sensorName.getShortName() : null));
        json.put("source", "vci");
        json.put("name", TextValueObject.toJson(sensorName));
        if(unitText != null) {
            json.put("unit", TextValueObject.toJson(unitText));
        }
        // The value key is left out when the list is null or empty.
        if (values != null && !values.isEmpty()) {
            JSONArray valuesArray = new JSONArray();
            for (int i = 0; i < values.size(); i++) {
                // Null readings are skipped, but a gap before a later reading is filled with
                // JSONObject.NULL. For example, [1, null, 3] becomes [1.0, NULL, 3.0], while [1,
                // null] becomes [1.0].
                if(values.get(i) != null) {
                    // Every non-null element must be a Number, or the cast throws
                    // ClassCastException; the double is then passed to testValidity before it is
                    // stored.
                    Double val = ((Number)values.get(i)).doubleValue() ;
                    JSONObject.testValidity(val);
                    if (i < 0) {
                        throw new JSONException("JSONArray[" + i + "] not found.");
                    }
                    if (i < valuesArray.list.size()) {
                        valuesArray.list.set(i, val);
                    } else {
                        // fill skipped positions with NULL before appending
                        while (i != valuesArray.list.size()) {
                            valuesArray.list.add(JSONObject.NULL);
                        }
                        valuesArray.list.add(val);
                    }

                }
            }
            json.put("value", valuesArray);
        }
        if (uuid != null) {
            json.put("uuid", uuid.toString());
            json.put("uuidlink", Url.buildPath("sensor", uuid.toString()));
        }
        return json;
    }
}
