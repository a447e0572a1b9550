/*
 * Gson-exposed point with boxed coordinates and an ellipsoid flag that defaults to false.
 */
package com.bosch.CDLSDK.model.fuelcosts;

import com.google.gson.annotations.Expose;

public class Center {

    /**
     * Boxed Double stays null until the three-argument constructor sets it.
     */
    @Expose
    private Double latitude;

    @Expose
    private Double longitude;

    @Expose
    private boolean ellipsoid = false;

    public Center() {
    }

    public Center(double latitude, double longitude, boolean ellipsoid) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.ellipsoid = ellipsoid;
    }
}
