/*
 * Three-state outcome of an availability check, with a separate not-yet-checked state.
 */
package com.bosch.CDLSDK.dongle.availablerequest;

public enum AvailableStatus {
    AVAILABLE, NOT_AVAILABLE, NOT_CHECKED
}
