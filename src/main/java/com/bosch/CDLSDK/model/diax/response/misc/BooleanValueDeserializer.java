/*
 * Fills a BooleanValue from one JSON object for Gson; when both fields are present, booleanvalue
 * wins over numbervalue.
 */
package com.bosch.CDLSDK.model.diax.response.misc;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

/**
 * Reads a yes/no reading from its "booleanvalue" (or a numeric "numbervalue", non-zero is yes);
 * without either the value is marked missing.
 */
public class BooleanValueDeserializer implements JsonDeserializer<BooleanValue> {
    @Override
    public BooleanValue deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (!(json instanceof JsonObject)) {
            throw new IllegalStateException("Not a JSON Object: " + json);
        }
        JsonObject obj = (JsonObject) json;
        BooleanValue value = new BooleanValue();
        if (obj.has("booleanvalue")) {
            JsonPrimitive p = obj.getAsJsonPrimitive("booleanvalue");
            // A numeric booleanvalue also works: 1 or 0.5 give true and 0 gives false. A string
            // such as "true" goes through getAsDouble and throws NumberFormatException.
            value.status = p.isBoolean() ? p.getAsBoolean() : p.getAsDouble() != 0;
        } else if (obj.has("numbervalue")) {
            value.status = obj.get("numbervalue").getAsDouble() != 0;
        } else {
            // status stays false here, so callers must check isMissing to tell a missing value
            // from false.
            value.setIsMissing(true);
        }
        return value;
    }
}
