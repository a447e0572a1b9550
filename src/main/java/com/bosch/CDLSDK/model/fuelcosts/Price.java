/*
 * Gson response model for one station's fuel price: fuel type, provider, station id, a FuelPrice,
 * and validity and update Timestamps, all exposed read-only through getters.
 */
package com.bosch.CDLSDK.model.fuelcosts;

import com.bosch.CDLSDK.model.Timestamp;
import com.google.gson.annotations.Expose;

/**
 * Price model component
 */
public class Price {

    @Expose
    private String fuelType;

    @Expose
    private String provider;

    /**
     * This is a primitive int, so it stays 0 when the field is absent from the JSON.
     */
    @Expose
    private int stationId;

    @Expose
    private FuelPrice price;

    @Expose
    private Timestamp validFrom;

    @Expose
    private Timestamp lastUpdate;

    public FuelPrice getPrice() {
        return price;
    }

    public Timestamp getValidFrom() {
        return validFrom;
    }

    public Timestamp getLastUpdate() {
        return lastUpdate;
    }

    public int getStationId() {
        return stationId;
    }

    public String getProvider() {
        return provider;
    }

    public String getFuelType() {
        return fuelType;
    }
}
