/*
 * Immutable Gson request body that names a fuel type, a provider and a search area.
 */
package com.bosch.CDLSDK.model.fuelcosts;

import com.google.gson.annotations.Expose;

public class FuelPriceRequest {

    @Expose
    private final String fuelType;

    @Expose
    private final String provider;

    @Expose
    private final Area area;

    public FuelPriceRequest(String fuelType, String provider, Area area) {
        this.fuelType = fuelType;
        this.provider = provider;
        // A null area is replaced by a default Area, so area is never null.
        if(area != null) {
            this.area = area;
        } else {
            this.area = new Area();
        }
    }
}
