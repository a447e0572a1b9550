package com.bosch.CDLSDK.model.cars;

import com.google.gson.annotations.Expose;

/**
 * One choice offered by the manual vehicle identification: a display value and its code.
 */
public class Option {
    @Expose
    private String code;
    @Expose
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    /**
     * Changes only the display text; the code keeps the value received.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
