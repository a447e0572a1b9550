package com.bosch.CDLSDK.model.cars;

import com.google.gson.annotations.Expose;

/**
 * A free key/value attribute of a garage vehicle as the backend sends it.
 */
public class Attribute {
    /**
     * No accessors; both fields are set by reflection during deserialization.
     */
    @Expose
    private String key;
    @Expose
    private String value;
}
