/*
 * Reads an IntValue from an object's "numbervalue" key. When the key is absent, it stores -10000
 * and marks the value missing.
 */
package com.bosch.CDLSDK.model.diax.response.misc;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class IntValueDeserializer implements JsonDeserializer<IntValue> {

    @Override
    public IntValue deserialize(JsonElement root, Type typeOfT, JsonDeserializationContext context) {
        if (!root.isJsonObject()) {
            throw new IllegalStateException("Not a JSON Object: " + root);
        }
        JsonObject container = root.getAsJsonObject();

        IntValue intValue = new IntValue();

        if (container.has("numbervalue")) {
            // A value that cannot be read as an int makes getAsInt throw instead of falling back
            // to -10000.
            intValue.v = container.get("numbervalue").getAsInt();
        } else {
            // The missing flag, not the number, is what separates absent data from a real reading
            // of -10000.
            intValue.v = -10000;
            intValue.setIsMissing(true);
        }

        return intValue;
    }
}
