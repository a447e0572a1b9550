package com.bosch.diax.json;

/**
 * Thrown when JSON text can not be parsed or a value is missing or of another type.
 */
public class JSONException extends RuntimeException {

    public JSONException(final String message) {
        super(message);
    }

    /**
     * Used to keep the gson parse failure as the cause.
     */
    public JSONException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
