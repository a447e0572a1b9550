/*
 * Gson model of one fuel price: a currency string and a float amount, read through getters; no
 * setter or constructor here assigns them.
 */
package com.bosch.CDLSDK.model.fuelcosts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fuel price model component
 */
public class FuelPrice {

    @SerializedName("currency")
    @Expose
    private String currency;

    @SerializedName("value")
    @Expose
    private float value;

    /**
     * @return  {@link float}
     */
    public float getValue() {
        return value;
    }

    /**
     * @return  {@link String}
     */
    public String getCurrency() {
        return currency;
    }
}
