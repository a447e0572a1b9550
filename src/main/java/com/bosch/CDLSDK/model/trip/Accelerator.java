package com.bosch.CDLSDK.model.trip;

import com.google.gson.annotations.Expose;

/**
 * Acceleration of the phone at a trip sample, in m/s² per axis.
 */
public class Accelerator {
    /**
     * No accessors; the axes are set by reflection during (de)serialization.
     */
    @Expose
    private float x;
    @Expose
    private float y;
    @Expose
    private float z;
}
