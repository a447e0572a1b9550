/*
 * Maps document kinds to their lowercase text values and back.
 */
package com.bosch.CDLSDK.model.cars.vehicle;

import com.google.gson.annotations.Expose;

public enum DocType {

    IMAGE("image"),
    PDF("pdf");

    @Expose
    private final String value;

    private DocType(String v) {
        value = v;
    }

    public final String value() {
        return value;
    }

    /**
     * Exact, case-sensitive lookup; an unknown value or null throws IllegalArgumentException, e.g.
     * "PDF" fails while "pdf" returns PDF.
     */
    public static DocType fromValue(String v) {
        for (DocType c : DocType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
