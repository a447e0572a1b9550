/*
 * Turns a Gson unit element into a Unit by reading one of its text fields and mapping it through
 * Unit.parseValue. The deserialize method runs three guarded stages in turn, and a stage that
 * finds its key returns at once. Any exception in a stage, including one for a non-object element,
 * is logged with the element's JSON text and becomes a null result instead of a parse error.
 */
package com.bosch.CDLSDK.model.diax.response.misc;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import timber.log.Timber;

public class UnitDeserializer implements JsonDeserializer<Unit> {
    // Tries "shortdesc" first, then "isodesc", then "localdesc"; any failure yields null.
    @Override
    public Unit deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            {
        try {
            if (!(json instanceof JsonObject)) {
                throw new IllegalStateException("Not a JSON Object: " + json);
            }
            // The key's presence decides the stage, not its value: {"shortdesc":"UNIT_MILE"}
            // returns MILES, while {"shortdesc":"xyz"} returns null and isodesc is never checked.
            if (((JsonObject) json).has("shortdesc")) {
                if (json instanceof JsonObject) {
                    return Unit
                            .parseValue(((JsonObject) json).get("shortdesc").getAsString());
                } else {
                    throw new IllegalStateException("Not a JSON Object: " + json);
                }
            }
        } catch (Exception e) {
            // The JSON text goes into a one-element array so it fills the single %s placeholder; a
            // null element logs as null.
            Object[] logArgs = new Object[1];
            logArgs[0] = json != null ? json.toString() : null;
            Timber.e(e, "UnitDeserializer: %s", logArgs);
            return null;
        }
        try {
            if (!(json instanceof JsonObject)) {
                throw new IllegalStateException("Not a JSON Object: " + json);
            }
            if (((JsonObject) json).has("isodesc")) {
                if (json instanceof JsonObject) {
                    String isodesc = ((JsonObject) json).get("isodesc").getAsString();
                    return Unit.parseValue(isodesc);
                } else {
                    throw new IllegalStateException("Not a JSON Object: " + json);
                }
            }
        } catch (Exception e) {
            Object[] logArgs = new Object[1];
            logArgs[0] = json != null ? json.toString() : null;
            Timber.e(e, "UnitDeserializer: %s", logArgs);
            return null;
        }
        try {
            if (json instanceof JsonObject) {
                // Reached only when neither earlier key exists; if localdesc is absent too, get
                // returns null and the exception that follows is caught below, giving null.
                return Unit.parseValue(((JsonObject) json).get("localdesc")
                        .getAsString());
            }
            throw new IllegalStateException("Not a JSON Object: " + json);
        } catch (Exception e) {
            Object[] logArgs = new Object[1];
            logArgs[0] = json != null ? json.toString() : null;
            Timber.e(e, "UnitDeserializer: %s", logArgs);
            return null;
        }
    }
}
