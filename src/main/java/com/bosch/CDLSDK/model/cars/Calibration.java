/*
 * Holds x, y and z calibration values, each exposed to Gson.
 */
package com.bosch.CDLSDK.model.cars;

import com.google.gson.annotations.Expose;

public class Calibration {
    @Expose
    private double xCalibration;
    @Expose
    private double yCalibration;
    @Expose
    private double zCalibration;
}
