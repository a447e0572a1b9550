/*
 * Thrown by SerializerRegistry.lookupClass when an id has no registered class.
 */
package com.bosch.diax.serialization;

public class UnknownTypeSerializationException extends SerializationException {

    public UnknownTypeSerializationException(final String message) {
        super(message);
    }
}
