/*
 * Turns a JSON array of available-value entries into an Avs list of name/source pairs for Gson.
 * Each object entry yields at most one pair, in array order. Entries that are not objects or have
 * no usable name are skipped instead of failing the whole array.
 */
package com.bosch.CDLSDK.model.diax.response.misc;

import android.support.v4.util.Pair;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * Reads the array of available values; each entry's name is its "name" short description (or a
 * plain "name" string) and its source the "source" field.
 */
public class AvsDeserializer implements JsonDeserializer<Avs> {
    @Override
    public Avs deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Anything but an array, such as a single object, aborts the whole parse with this
        // exception.
        if (!json.isJsonArray()) {
            throw new IllegalStateException("Not a JSON Array: " + json);
        }
        JsonArray array = json.getAsJsonArray();
        Avs avs = new Avs();
        for (JsonElement element : array) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject av = element.getAsJsonObject();
            JsonElement name = av.get("name");
            String shortName = null;
            // An object name gives its shortdesc text, so {"name":{"shortdesc":"RPM"}} yields
            // "RPM". An object without shortdesc, or a JSON null name, gives no name, and the
            // entry is dropped.
            if (name != null && name.isJsonObject() && name.getAsJsonObject().has("shortdesc")) {
                shortName = name.getAsJsonObject().get("shortdesc").getAsString();
            } else if (name != null && name.isJsonPrimitive()) {
                shortName = name.getAsString();
            }
            if (shortName == null) {
                continue;
            }
            // The source is optional: a missing or JSON-null source gives a pair whose second
            // element is null.
            String source = av.has("source") && !av.get("source").isJsonNull() ? av.get("source").getAsString() : null;
            avs.add(new Pair<>(shortName, source));
        }
        return avs;
    }
}
