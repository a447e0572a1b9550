/*
 * Stores a JSON object as an insertion-ordered map of plain Java values and converts it to and
 * from gson trees. The string constructor parses with gson and turns each element into Java values
 * through fromGson, and toString turns the map back through toGson. Both conversions recurse into
 * nested objects and arrays and share the NULL marker for JSON null. Typed getters throw
 * JSONException on a missing key or a wrong type, so a caller never gets null back.
 */
package com.bosch.diax.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object: names mapped to values (String, Boolean, Number, JSONObject, JSONArray or
 * {@link #NULL}). Parsing and writing the text is handed on to gson.
 */
public class JSONObject {

    /**
     * Stands for the JSON null value; it equals null and itself.
     */
    public static final Object NULL = new Object() {
        // Because NULL.equals(null) is true, toGson maps both a Java null and this marker to JSON
        // null.
        @Override
        public boolean equals(final Object o) {
            return o == null || o == this;
        }

        @Override
        public int hashCode() {
            // A constant hash keeps hashCode consistent with equals.
            return 0;
        }

        @Override
        public String toString() {
            return "null";
        }
    };

    /**
     * LinkedHashMap keeps keys in insertion order, so parsed text is written back with its keys in
     * the same order.
     */
    public final LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();

    public JSONObject() {
    }

    public JSONObject(final String json) {
        final JsonElement element = parse(json);
        // Valid JSON that is not an object, such as [1] or 5, is rejected here.
        if (!element.isJsonObject()) {
            throw new JSONException("A JSONObject text must begin with '{'");
        }
        for (final Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            this.map.put(entry.getKey(), fromGson(entry.getValue()));
        }
    }

    /**
     * Stores the value under the key; a null value removes the key.
     */
    public JSONObject put(final String key, final Object value) {
        if (key == null) {
            throw new JSONException("Null key.");
        }
        // To keep a JSON null under the key, put NULL instead; a removed key makes get throw.
        if (value == null) {
            this.map.remove(key);
        } else {
            this.map.put(key, value);
        }
        return this;
    }

    public Object get(final String key) {
        final Object value = this.map.get(key);
        // A missing key throws; a key holding NULL returns the marker, not null.
        if (value == null) {
            throw new JSONException("JSONObject[" + JsonParserHolder.quote(key) + "] not found.");
        }
        return value;
    }

    public String getString(final String key) {
        final Object value = get(key);
        if (value instanceof String) {
            return (String) value;
        }
        throw new JSONException("JSONObject[" + JsonParserHolder.quote(key) + "] is not a string.");
    }

    public boolean getBoolean(final String key) {
        final Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Also accepts the strings true and false in any case: "TRUE" gives true, while "yes"
        // throws.
        if (value instanceof String && ("true".equalsIgnoreCase((String) value) || "false".equalsIgnoreCase((String) value))) {
            return Boolean.parseBoolean((String) value);
        }
        throw new JSONException("JSONObject[" + JsonParserHolder.quote(key) + "] is not a Boolean.");
    }

    public JSONArray getJSONArray(final String key) {
        final Object value = get(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        throw new JSONException("JSONObject[" + JsonParserHolder.quote(key) + "] is not a JSONArray.");
    }

    /**
     * Throws if the number is not finite, as JSON has no text for NaN or infinity.
     */
    public static void testValidity(final Object o) {
        // toGson calls this for each Number, so a map holding NaN fails on toString.
        if (o instanceof Double && (((Double) o).isInfinite() || ((Double) o).isNaN())
            || o instanceof Float && (((Float) o).isInfinite() || ((Float) o).isNaN())) {
            throw new JSONException("JSON does not allow non-finite numbers.");
        }
    }

    @Override
    public String toString() {
        return toGson(this).toString();
    }

    static JsonElement parse(final String json) {
        try {
            final JsonElement element = new JsonParser().parse(json);
            if (element == null) {
                throw new JSONException("No JSON text");
            }
            return element;
        } catch (final JsonParseException e) {
            throw new JSONException("Could not parse JSON text", e);
        }
    }

    static Object fromGson(final JsonElement e) {
        // A missing element or a JSON null becomes the NULL marker, never a Java null, so get
        // still finds the key.
        if (e == null || e.isJsonNull()) {
            return NULL;
        }
        if (e.isJsonObject()) {
            final JSONObject o = new JSONObject();
            for (final Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                o.map.put(entry.getKey(), fromGson(entry.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            final JSONArray a = new JSONArray();
            for (final JsonElement item : e.getAsJsonArray()) {
                a.list.add(fromGson(item));
            }
            return a;
        }
        final JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            final String text = p.getAsString();
            // A number written without a point or exponent is read as a long and narrowed to
            // Integer when that loses nothing: 42 gives Integer 42, 3000000000 gives Long because
            // (int) changes it, and 1.5 and 1e3 give Double.
            if (text.indexOf('.') < 0 && text.indexOf('e') < 0 && text.indexOf('E') < 0) {
                final long l = p.getAsLong();
                return l == (int) l ? (Object) Integer.valueOf((int) l) : (Object) Long.valueOf(l);
            }
            return p.getAsDouble();
        }
        return p.getAsString();
    }

    static JsonElement toGson(final Object value) {
        if (value == null || NULL.equals(value)) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JSONObject) {
            final JsonObject o = new JsonObject();
            for (final Map.Entry<String, Object> entry : ((JSONObject) value).map.entrySet()) {
                o.add(entry.getKey(), toGson(entry.getValue()));
            }
            return o;
        }
        if (value instanceof JSONArray) {
            final JsonArray a = new JsonArray();
            for (final Object item : ((JSONArray) value).list) {
                a.add(toGson(item));
            }
            return a;
        }
        // An int array is written as a JSON array of numbers, though fromGson reads arrays back as
        // JSONArray.
        if (value instanceof int[]) {
            final JsonArray a = new JsonArray();
            for (final int i : (int[]) value) {
                a.add(i);
            }
            return a;
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof Number) {
            testValidity(value);
            return new JsonPrimitive((Number) value);
        }
        // Any other object, a String included, is written as the JSON string of its toString().
        return new JsonPrimitive(value.toString());
    }

    private static final class JsonParserHolder {
        static String quote(final String s) {
            // Quotes and escapes the key as a JSON string literal, so error messages show it
            // without ambiguity.
            return new JsonPrimitive(s).toString();
        }
    }
}
