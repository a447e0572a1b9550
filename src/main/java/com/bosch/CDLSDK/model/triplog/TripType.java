/*
 * Lists the trip kinds a triplog tells apart, plus ALL_BUT_REFUEL and REFUEL.
 */
package com.bosch.CDLSDK.model.triplog;

@SuppressWarnings("WeakerAccess")
public enum TripType {
    PRIVATE,
    BUSINESS,
    WAY_TO_WORK,
    ALL_BUT_REFUEL,
    REFUEL
}
