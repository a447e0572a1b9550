/*
 * Lists sync steps and outcomes; finalState is true only for END, SYNC_FAILED and IDLE.
 */
package com.bosch.CDLSDK.sync;

public enum SyncType {
    END(true),
    CARS(false),
    USER(false),
    TRIP(false),
    FUEL(false),
    ERROR(false),
    HEALTH_CHECK(false),
    ALL(false),
    ALL_WITH_CARS(false),
    SYNC_FAILED(true),
    NO_INTERNET(false),
    IDLE(true),
    TRIPS_MILEAGE(false);


    public final boolean finalState;

    SyncType(boolean finalState) {
        this.finalState = finalState;
    }

    /**
     * Matches the intent extra key that SyncReceiver reads.
     */
    public static final String SYNC_TYPE = "SYNC_TYPE";
}
