/*
 * Holds JSON array items in a public list, with typed getters that throw JSONException instead of
 * returning null, and writes text through the gson conversion of JSONObject.
 */
package com.bosch.diax.json;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A JSON array: an ordered list of values as {@link JSONObject} holds them.
 */
public class JSONArray {
    public final ArrayList<Object> list = new ArrayList<Object>();

    public JSONArray() {
    }

    /**
     * Copies the collection; a null collection gives an empty array.
     */
    public JSONArray(final Collection<?> collection) {
        if (collection != null) {
            this.list.addAll(collection);
        }
    }

    public void add(final Object value) {
        this.list.add(value);
    }

    /**
     * Does the same as add but returns this, so calls can be chained.
     */
    public JSONArray put(final Object value) {
        this.list.add(value);
        return this;
    }

    public int length() {
        return this.list.size();
    }

    public Object get(final int index) {
        // An index out of range and a stored Java null both end as "not found"; the NULL marker is
        // a real object and is returned.
        final Object value = index < 0 || index >= this.list.size() ? null : this.list.get(index);
        if (value == null) {
            throw new JSONException("JSONArray[" + index + "] not found.");
        }
        return value;
    }

    public String getString(final int index) {
        final Object value = get(index);
        // No conversion happens: a number at this index throws instead of becoming text.
        if (value instanceof String) {
            return (String) value;
        }
        throw new JSONException("JSONArray[" + index + "] not a string.");
    }

    public JSONObject getJSONObject(final int index) {
        final Object value = get(index);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("JSONArray[" + index + "] is not a JSONObject.");
    }

    @Override
    public String toString() {
        // Nested objects, arrays and NULL are written as JSON; a NaN or infinite number makes this
        // throw.
        return JSONObject.toGson(this).toString();
    }
}
