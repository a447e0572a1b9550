/*
 * A read-only view of one workshop search result that Gson fills from the backend's JSON; with no
 * setters, its values come only from deserialization.
 */
package com.bosch.CDLSDK.model.workshops;

import com.google.gson.annotations.Expose;

/**
 * A workshop as listed by the workshop search.
 */
public class Workshop {
    @Expose
    private String name;
    @Expose
    private String street;
    @Expose
    private String postcode;
    @Expose
    private String city;
    /**
     * A rate missing from the JSON leaves 0.
     */
    @Expose
    private float rate;

    public String getName() {
        return name;
    }

    public String getStreet() {
        return street;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCity() {
        return city;
    }

    public float getRate() {
        return rate;
    }
}
