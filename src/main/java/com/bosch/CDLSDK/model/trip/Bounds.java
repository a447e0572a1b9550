package com.bosch.CDLSDK.model.trip;

/**
 * A latitude/longitude rectangle, in degrees, that limits trip sample queries to a region.
 */
public class Bounds {
    public final double minLatitude;
    public final double maxLatitude;
    public final double minLongitude;
    public final double maxLongitude;

    /**
     * Argument order is min then max latitude, then min then max longitude; no check that min is
     * below max.
     */
    public Bounds(double minLatitude, double maxLatitude, double minLongitude, double maxLongitude) {
        this.minLatitude = minLatitude;
        this.maxLatitude = maxLatitude;
        this.minLongitude = minLongitude;
        this.maxLongitude = maxLongitude;
    }
}
