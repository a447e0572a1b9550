/*
 * Converts LatLng values to and from Gson JSON objects with two numeric members, latitude and
 * longtitude. Once registered as a Gson type adapter, deserialize reads both members into a new
 * LatLng, and serialize writes them from the object's fields.
 */
package com.bosch.CDLSDK.gson;

import com.bosch.CDLSDK.model.maps.LatLng;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class LatLngSerializer implements JsonSerializer, JsonDeserializer {


    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        double latitude = json.getAsJsonObject().get("latitude").getAsDouble();
        // This key must be spelled exactly as serialize writes it; if the key is absent, get
        // returns null and getAsDouble throws a NullPointerException.
        double longitude = json.getAsJsonObject().get("longtitude").getAsDouble();
        return new LatLng(latitude, longitude);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // Any source that is not a LatLng fails here with a ClassCastException.
        LatLng latLng = (LatLng) src;
        JsonObject jo = new JsonObject();
        jo.add("latitude", new JsonPrimitive(latLng.latitude));
        jo.add("longtitude", new JsonPrimitive(latLng.longitude));
        return jo;
    }
}
