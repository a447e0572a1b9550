/*
 * Checks the JSON classes on engine-style text: parsing into JSONObject and JSONArray, typed
 * getters, writing back with keys in their order, and the JSONException thrown for mistyped or
 * missing keys, non-object text and NaN.
 */
package com.bosch.diax.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

/**
 * JSON text that the engine exchanges is parsed into JSONObject/JSONArray and written back.
 */
public class JSONObjectTest {

    @Test
    public void textIsParsedAndWrittenBack() {
        final JSONObject o = new JSONObject("{\"link\":\"ecu/1\",\"avs\":[\"rpm\",null,{\"v\":2.5}],\"ok\":true,\"n\":7}");
        assertEquals("ecu/1", o.getString("link"));
        assertTrue(o.getBoolean("ok"));
        final JSONArray avs = o.getJSONArray("avs");
        assertEquals(3, avs.length());
        assertEquals("rpm", avs.getString(0));
        assertTrue(JSONObject.NULL.equals(avs.get(1)));
        assertEquals(2.5, (Double) avs.getJSONObject(2).map.get("v"), 0.0);
        // A whole number is kept as an Integer, so it equals the int 7 boxed by assertEquals.
        assertEquals(7, o.map.get("n"));

        // put returns the object, so calls chain; an int array is written out as a JSON array.
        o.put("syskey", new JSONArray(Arrays.asList(1L, 2L))).put("values", new int[] {3, 4});
        // Keys come out in the order they were read and put, and the JSON null element is written
        // as null.
        assertEquals("{\"link\":\"ecu/1\",\"avs\":[\"rpm\",null,{\"v\":2.5}],\"ok\":true,\"n\":7,\"syskey\":[1,2],\"values\":[3,4]}",
            o.toString());
        // Parsing the written text and writing it again gives the same text.
        assertEquals(o.toString(), new JSONObject(o.toString()).toString());
    }

    @Test
    public void missingOrMistypedValuesAndBadTextThrow() {
        final JSONObject o = new JSONObject("{\"pinsettings\":5}");
        try {
            o.getString("pinsettings");
            fail("a number was read as string");
        } catch (final JSONException expected) {
            assertTrue(expected.getMessage().contains("pinsettings"));
        }
        try {
            o.getJSONArray("avs");
            fail("a missing key was read");
        } catch (final JSONException expected) {
            // The failed lookup adds nothing to the map.
            assertFalse(o.map.containsKey("avs"));
        }
        try {
            new JSONObject("[1,2]");
            fail("an array was read as object");
        } catch (final JSONException expected) {
            // expected
        }
        try {
            // NaN has no JSON form and is rejected.
            JSONObject.testValidity(Double.NaN);
            fail("NaN passed");
        } catch (final JSONException expected) {
            // expected
        }
    }
}
