/*
 * Lets Gson store Timestamp values as single JSON strings. serialize writes the text from
 * Timestamp.serialize, and deserialize passes the element's string to Timestamp.parseDate, so both
 * methods must agree on one text format.
 */
package com.bosch.CDLSDK.gson;

import com.bosch.CDLSDK.model.Timestamp;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TimestampSerializer implements JsonSerializer, JsonDeserializer {


    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsString throws on a JSON object, so the field must arrive as a primitive.
        String dateString = json.getAsString();
        return Timestamp.parseDate(dateString);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        Timestamp date = (Timestamp) src;
        return new JsonPrimitive(date.serialize());
    }
}
