package com.bosch.diax.pdu.vci.leopard;

/**
 * This exception is thrown in the case of a CAN bus error.
 */
public class CanBusException extends Exception {

    /**
     * Contains the error information of this Exception.
     */
    private final ERR errorType;

    /**
     * Error classifications.
     */
    public enum ERR {
        /**
         * DETECTED and INVALID are the only classifications; a caller that switches on them must
         * handle both.
         */
        DETECTED, INVALID
    }

    /**
     * Constructor of a <code>CanBusException</code>.
     *
     * @param errorType
     *            the error type
     * @param message
     *            the error description message
     */
    public CanBusException(ERR errorType, String message) {
        super(message);

        // Stored as given; a null error type is accepted, since nothing here checks it.
        this.errorType = errorType;
    }

}
