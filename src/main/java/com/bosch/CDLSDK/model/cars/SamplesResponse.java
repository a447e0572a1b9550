/*
 * Receives a samples array from Gson; getSamples returns the stored array itself, or null when the
 * key was absent.
 */
package com.bosch.CDLSDK.model.cars;

import com.bosch.CDLSDK.model.trip.TripSample;
import com.google.gson.annotations.Expose;

public class SamplesResponse {

    @Expose
    private TripSample[] samples;

    public TripSample[] getSamples() {
        return samples;
    }

    public void setSamples(TripSample[] samples) {
        this.samples = samples;
    }
}
