/*
 * Response states. fromValue needs an exact constant name and throws IllegalArgumentException
 * otherwise; value returns the name.
 */
package com.bosch.CDLSDK.model.cars;

public enum Status {

    OK,
    ERROR,
    LOGIN_REQUIRED,
    SESSION_EXPIRED;

    public static Status fromValue(String v) {
        return valueOf(v);
    }

    public final String value() {
        return name();
    }

}
