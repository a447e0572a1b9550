/*
 * Gson calls deserialize for each Value. A non-empty array is checked first, then an object;
 * anything else, including an empty array, throws IllegalStateException.
 */
package com.bosch.CDLSDK.model.diax.response.misc;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * Reads only numbervalue from a value object, or the first of a VCI sensor's values (an array),
 * and rejects other input.
 */
public class ValueDeserializer implements JsonDeserializer<Value> {
    @Override
    public Value deserialize(JsonElement json, Type type, JsonDeserializationContext context)
             {
        // Only element 0 is read, so [12.5, 3.0] gives v = 12.5; a non-numeric first element makes
        // getAsDouble throw.
        if (json instanceof JsonArray && ((JsonArray) json).size() > 0) {
            Value v = new Value();
            v.v = ((JsonArray) json).get(0).getAsDouble();
            return v;
        }
        if(json instanceof JsonObject) {
            JsonObject obj = (JsonObject) json;
            Value v = new Value();
            if(obj.has("numbervalue")) {
                v.v = obj.get("numbervalue").getAsDouble();
            }else {
                // An object without numbervalue gets -10000.0 and the missing flag, so callers
                // must check the flag before trusting v.
                v.v = -10000.0;
                v.setIsMissing(true);
            }
            return v;
        } else {
            throw new IllegalStateException("Not a JSON Object: " + json);
        }
    }
}
