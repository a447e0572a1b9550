package com.bosch.diax.pdu.vci.leopard;

/**
 * This exception signals a K-line bus error.
 */
public class KlineBusException extends Exception {

    /**
     * Constructor of a <code>KlineBusException</code>.
     *
     * @param message
     *            the error description message
     */
    public KlineBusException(String message) {
        // Carries only a message, with no error type, unlike CanBusException.
        super(message);
    }
}
