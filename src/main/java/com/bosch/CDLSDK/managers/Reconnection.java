package com.bosch.CDLSDK.managers;

/**
 * Handles reconnection to the dongle in case the connection got lost.
 *
 * - clear all existing dongle requests
 * - set the stand-by request and wait for the RPM response
 * - if no valid RPM response arrives within 25 seconds, restart:
 *   - clear all existing dongle requests
 *   - set the stand-by request
 *   - restart Diax
 *   - wait for a valid RPM response again
 */
public class Reconnection {

    public interface ReconnectionState{
        void onReconnectionSuccessful();
        void onReconnectionFail();
    }

    public static final String TAG = "Reconnection";

    private static Reconnection instance = null;
    private Reconnection() {
        // Exists only to defeat instantiation.
    }
    public static Reconnection getInstance() {
        if(instance == null) {
            instance = new Reconnection();
        }
        return instance;
    }

    /**
     * Cleared by ResetInProgress. Nothing in these classes sets it to true.
     */
    boolean inProgress = false;
    /**
     * ReconnectionResult and ReconnectionFailure call this without a null check, so it must be set
     * before either of them runs.
     */
    ReconnectionState reconnectionState;
}
