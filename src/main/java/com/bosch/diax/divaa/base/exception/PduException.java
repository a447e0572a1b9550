/*
 * Abstract checked base for PDU errors; subclasses supply a message and optionally a wrapped
 * cause.
 */
package com.bosch.diax.divaa.base.exception;

/**
 * PDU API level exception.
 */
public abstract class PduException extends Exception
{
    public PduException(String reason)
    {
        super(reason);
    }

    public PduException(String reason, Exception cause)
    {
        super(reason, cause);
    }
}
