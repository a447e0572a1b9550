/*
 * Cost arrangement kinds, converted to and from their exact constant names.
 */
package com.bosch.CDLSDK.model;

public enum CostArragnementType {
    NORMAL,
    FIXED,
    FIXED_DISTRIBUTED;

    public static CostArragnementType fromValue(String v) {
        return valueOf(v);
    }

    public String value() {
        return name();
    }
}
