/*
 * Wraps trip samples under a samples key for Gson; the caller's list is stored without copying.
 */
package com.bosch.CDLSDK.model.cars;

import com.bosch.CDLSDK.model.trip.TripSample;
import com.google.gson.annotations.Expose;

import java.util.List;

public class SamplesRequest {

    @Expose
    private List<TripSample> samples;

    public SamplesRequest(List<TripSample> samples) {
        this.samples = samples;
    }
}
