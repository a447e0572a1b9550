/*
 * Three constants whose ordinals run LOW 0, MEDIUM 1, HIGH 2.
 */
package com.bosch.CDLSDK.model.dongle;

public enum DtcErrorEnum {
    LOW,
    MEDIUM,
    HIGH
}
