package com.bosch.diax.divaa.zengine.impl;

/**
 * Exception for illegal values of service call parameters.
 */
public class IllegalParameterValueException extends ParameterException {

    /**
     * Ctor.
     * @param message the exception message
     */
    public IllegalParameterValueException(String message) {
        // Message only, no cause.
        super(message);
    }
}
