/*
 * Enumerates the two trip modes, DIAX and MANUAL, with no behavior.
 */
package com.bosch.CDLSDK.model.trip;

public enum TripMode {
    DIAX, MANUAL
}
