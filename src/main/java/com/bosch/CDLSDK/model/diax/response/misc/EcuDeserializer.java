/*
 * Builds an Ecu array from a JSON array of objects, keeping the input order. For each entry it
 * takes the nested "name" element and lets Gson map that into an Ecu, so "shortdesc" is read from
 * inside "name".
 */
package com.bosch.CDLSDK.model.diax.response.misc;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class EcuDeserializer implements JsonDeserializer<Ecu[]> {

    @Override
    public Ecu[] deserialize(JsonElement root, Type typeOfT, JsonDeserializationContext context) {

        if (!root.isJsonArray()) {
            throw new IllegalStateException("Not a JSON Array: " + root);
        }
        JsonArray main = root.getAsJsonArray();

        Ecu[] ecu = new Ecu[main.size()];
        for (int i = 0, mainSize = main.size(); i < mainSize; i++) {
            JsonElement element = main.get(i);
            // One entry that is not an object aborts the whole array with an exception.
            if (!element.isJsonObject()) {
                throw new IllegalStateException("Not a JSON Object: " + element);
            }
            JsonElement o = element.getAsJsonObject().get("name");
            ecu[i] = context.deserialize(o, Ecu.class);
        }

        return ecu;
    }
}
