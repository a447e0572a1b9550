package com.bosch.diax.controller.api;

import com.bosch.diax.json.JSONObject;

/**
 * interface IData.
 *
 */
public interface IData extends ControllerProperties {

    /**
     * Gets the number.
     *
     * @param key
     *            the key
     * @return the number
     */
    Number getNumber(String key);

    /**
     * Gets the string.
     *
     * @param key
     *            the key
     * @return the string
     */
    String getString(String key);

    /**
     * Gets the boolean.
     *
     * @param key
     *            the key
     * @return the boolean
     */
    boolean getBoolean(String key);

    /**
     * Reset.
     */
    void reset();

    /**
     * Gets the json.
     *
     * @param key
     *            the key
     * @return the json
     */
    JSONObject getJson(String key);

    /**
     * Gets the integer.
     *
     * @param key
     *            the key
     * @return the integer
     */
    Integer getInteger(String key);

}
