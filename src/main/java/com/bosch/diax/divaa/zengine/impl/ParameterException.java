package com.bosch.diax.divaa.zengine.impl;

import com.bosch.diax.divaa.base.exception.ZengineException;

/**
 * Base class for all parameter related exceptions.
 */
public class ParameterException extends ZengineException {

    /**
     * Ctor.
     *
     * @param message the message
     */
    public ParameterException(String message) {
        // Used for parameter errors without an underlying cause.
        super(message);
    }

    /**
     * Ctor.
     *
     * @param message the message
     * @param e The top-level exception
     */
    public ParameterException(String message, Exception e) {
        // Keeps the triggering exception as the cause.
        super(message, e);
    }


}
