package com.bosch.CDLSDK.model.trip;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Answer of the trip list download: the trips and, where asked for, their samples.
 */
public class TripResponse {
    @Expose
    private List<Trip> trips;
    @Expose
    private List<TripSample> samples;

    public List<Trip> getTrips() {
        return trips;
    }

    /**
     * Null, not an empty list, when the answer has no samples field.
     */
    public List<TripSample> getSamples() {
        return samples;
    }
}
