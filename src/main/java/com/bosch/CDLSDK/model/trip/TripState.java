package com.bosch.CDLSDK.model.trip;

/**
 * enumeration containing information about current trip state
 */
public enum TripState {

    STARTED, STOPPED, CONTINUED, PENDING_DECISION;

    public static boolean running(TripState state) {
        // Only STARTED and CONTINUED count as running; PENDING_DECISION does not.
        return state == STARTED || state == CONTINUED;
    }
}
