package com.bosch.diax.divaa.api;

/**
 * Thrown when a call is made to get a function from the variant
 * but the ecu does not support this function.
 */
public class FunctionNotSupportedException extends Exception {

    /**
     * @param message
     *            the message
     */
    public FunctionNotSupportedException(String message) {
        // A checked exception, so callers must handle the case where the ECU does not support the
        // function.
        super(message);
    }

}
