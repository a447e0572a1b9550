/*
 * Names three kinds of change: addition, update and deletion.
 */
package com.bosch.CDLSDK.model.cars;

public enum GarageEvent {
    ADDED,
    UPDATED,
    DELETED
}
