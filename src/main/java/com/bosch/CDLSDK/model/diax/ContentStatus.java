/*
 * The three states that ContentSetStatus can report for a content entry.
 */
package com.bosch.CDLSDK.model.diax;

public enum ContentStatus {
    VALID,
    UPDATE,
    REMOVE
}
