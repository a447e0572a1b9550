package com.bosch.CDLSDK.model.diax.response.misc;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * Reads only numbervalue from a value object, and rejects input that is not a JSON object.
 */
public class ValueDeserializer implements JsonDeserializer<Value> {
    @Override
    public Value deserialize(JsonElement json, Type type, JsonDeserializationContext context)
             {
        if(json instanceof JsonObject) {
            JsonObject obj = (JsonObject) json;
            Value v = new Value();
            if(obj.has("numbervalue")) {
                v.v = obj.get("numbervalue").getAsDouble();
            }else {
                // -10000.0 is a placeholder; check the missing flag rather than comparing against
                // this value.
                v.v = -10000.0;
                v.setIsMissing(true);
            }
            return v;
        } else {
            throw new IllegalStateException("Not a JSON Object: " + json);
        }
    }
}
