/*
 * Gson-exposed circle: an int radius and a Center point.
 */
package com.bosch.CDLSDK.model.fuelcosts;

import com.google.gson.annotations.Expose;

public class Area {
    @Expose
    private int radius;

    @Expose
    private Center center;

    public Area() {
        // The default center is an empty Center, never null.
        this.center = new Center();
    }

    public Area(int radius, Center center) {
        this.radius = radius;
        this.center = center;
    }
}
