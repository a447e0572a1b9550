package com.bosch.diax.controller.api;

/**
 * Class: ControllerException<br/>
 * <br/>
 * Description: thrown by access methods of the controller.<br/>
 * <br/>
 */
public class ControllerException extends Exception {

    /**
     * Instantiates a new controller exception.
     *
     * @param description
     *            the description
     * @param cause
     *            the cause
     */
    public ControllerException(String description, Exception cause) {
        // Keeps both the description and the cause, so callers can log the underlying failure
        // together with the controller's own message.
        super(description, cause);
    }

    /**
     * Instantiates a new controller exception.
     *
     * @param description
     *            the description
     */
    public ControllerException(String description) {
        // Creates an exception with no cause, for errors the controller detects itself.
        super(description);
    }
}
