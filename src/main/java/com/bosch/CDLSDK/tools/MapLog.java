package com.bosch.CDLSDK.tools;

/**
 * Hook for logging user actions and system events data; currently does nothing.
 */

public class MapLog {
    /**
     * Intentionally empty. Calls have no effect.
     */
    public static void log(String ident, String message) {
    }
}
