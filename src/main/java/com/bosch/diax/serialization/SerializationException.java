package com.bosch.diax.serialization;

/**
 * An exception which occurred during serialization or deserialization.
 *
*/
public class SerializationException extends Exception {

    /**
     * Wraps the lower-level cause so that it stays available through getCause.
     */
    public SerializationException(final String message, final Exception t) {
        super(message, t);
    }

    public SerializationException(final String message) {
        super(message);
    }

}
