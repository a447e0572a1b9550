package com.bosch.CDLSDK.dongle.fuelCalculation.strategy;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.model.prefs.StringPreference;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.fca.JNICachedFuelData;
import com.bosch.fca.JNIConfiguration;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/** Helper class to store the {@link JNIConfiguration} in a {@link SharedPreferences}.
 */

public class FuelCacheSerializer implements JsonSerializer<JNIConfiguration>, JsonDeserializer<JNIConfiguration>
{

    /**
     *  @param preferences The {@link SharedPreferences} in which the value will be stored and read.
     * @param trip The {@link Trip} for which we want the {@link JNIConfiguration} stored.
     * @return A {@link StringPreference} pointing to the {@link SharedPreferences}.
     * */
    static StringPreference refuelCachePreference(final SharedPreferences preferences, final Trip trip) {
        // The key is per vehicle, so each vehicle keeps its own cache; "{}" as the default parses
        // to a configuration with no fields set.
        return new StringPreference(preferences,"refuelCache" + trip.getVehicleId(), "{}");
    }

    /**
     * Returns NaN rather than throwing when the stored text is not a number, so one bad field does
     * not make the whole cached configuration unreadable.
     */
    private static Double parseDoubleOrNaN(final String value) {
        Double result;
        try {
            result = Double.valueOf(value);
            if (result == null) {
                result = Double.NaN;
            }
        }
        catch (Exception e) {
            result = Double.NaN;
        }

        return result;
    }

    /**
     * Writes the two cached arrays as nested JSON and the scalar fields as primitives, producing
     * the object that deserialize reads back.
     */
    @Override
    public JsonElement serialize(final JNIConfiguration src, final Type typeOfSrc,
                                 final JsonSerializationContext context)
    {
        JsonObject obj = new JsonObject();

        // Storing JsonNull keeps the key present; deserialize then throws on it because it expects
        // an array.
        JsonElement element = context.serialize(src.cachedFuelData);
        if (element == null) {
            element = JsonNull.INSTANCE;
        }
        obj.add("cachedFuelData", element);

        element = context.serialize(src.cachedSlopeData);
        if (element == null) {
            element = JsonNull.INSTANCE;
        }
        obj.add("cachedSlopeData", element);

        element = new JsonPrimitive(src.lastDTCClearedDistance);
        obj.add("lastTripPositionDelta", element);

        element = new JsonPrimitive(src.fuelLevelUpperLimit);
        obj.add("fuelLevelUpperLimit", element);

        element = new JsonPrimitive(src.lastTripPositionDelta);
        obj.add("lastDTCClearedDistance", element);

        return obj;
    }

    @Override
    public JNIConfiguration deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
    {
        // The stored value is always written as an object, so anything else means the preference
        // content cannot be used and is rejected.
        if (!(json instanceof JsonObject)) {
            throw new IllegalStateException("Not a JSON Object: " + json);
        }

        final JsonObject obj = json.getAsJsonObject();
        final JNIConfiguration ret = new JNIConfiguration();

        // A missing key leaves the field as the new JNIConfiguration holds it; an empty array is
        // stored when Gson yields null.
        if (obj.has("cachedFuelData")) {
            final JsonElement element = obj.get("cachedFuelData");
            if (!element.isJsonArray()) {
                throw new IllegalStateException("Not a JSON Array: " + element);
            }
            JNICachedFuelData cachedFuelData[] = context.deserialize(element.getAsJsonArray(), JNICachedFuelData[].class);
            ret.setCachedFuelData(cachedFuelData != null ? cachedFuelData : new JNICachedFuelData[0]);
        }

        if (obj.has("cachedSlopeData")) {
            final JsonElement element = obj.get("cachedSlopeData");
            if (!element.isJsonArray()) {
                throw new IllegalStateException("Not a JSON Array: " + element);
            }
            double cachedSlopeData[] = context.deserialize(element.getAsJsonArray(), double[].class);
            ret.setCachedSlopeData(cachedSlopeData != null ? cachedSlopeData : new double[0]);
        }

        // getAsString accepts both numeric and string primitives, so a value stored as "12.5" or
        // 12.5 parses the same way. serialize writes the DTC-cleared distance under
        // "lastTripPositionDelta" and the trip position delta under "lastDTCClearedDistance", so
        // each key is read back into the field it was written from.
        if (obj.has("lastTripPositionDelta")) {
            ret.setLastDTCClearedDistance(parseDoubleOrNaN(obj.get("lastTripPositionDelta").getAsString()));
        }

        if (obj.has("fuelLevelUpperLimit")) {
            ret.setFuelLevelUpperLimit(parseDoubleOrNaN(obj.get("fuelLevelUpperLimit").getAsString()));
        }

        if (obj.has("lastDTCClearedDistance")) {
            ret.setLastTripPositionDelta(parseDoubleOrNaN(obj.get("lastDTCClearedDistance").getAsString()));
        }

        return ret;
    }

}
