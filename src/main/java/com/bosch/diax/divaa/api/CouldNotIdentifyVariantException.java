package com.bosch.diax.divaa.api;

/**
 * The Class CouldNotIdentifyVariantException.
 */
public class CouldNotIdentifyVariantException extends Exception {

    /**
     * Instantiates a new could not identify variant exception.
     *
     * @param message
     *            the message
     */
    public CouldNotIdentifyVariantException(String message) {
        // The message-only constructor carries no cause.
        super(message);
    }

    /**
     * Instantiates a new could not identify variant exception.
     *
     * @param message
     *            the message
     * @param e
     *            the cause
     */
    public CouldNotIdentifyVariantException(String message, Exception e) {
        // The cause is kept so the original failure stays in the stack trace.
        super(message, e);
    }

}
