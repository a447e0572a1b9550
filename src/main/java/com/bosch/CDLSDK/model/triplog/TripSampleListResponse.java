/*
 * Holds trip samples read from JSON; the Expose setting lets Gson fill the list but leaves it out
 * when serializing.
 */
package com.bosch.CDLSDK.model.triplog;

import com.bosch.CDLSDK.model.trip.TripSample;
import com.google.gson.annotations.Expose;

import java.util.List;

public class TripSampleListResponse {

    @Expose(serialize = false)
    List<TripSample> samples;

    public List<TripSample> getSamples() {
        return samples;
    }
}
