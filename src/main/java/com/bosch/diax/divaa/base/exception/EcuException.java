/*
 * ECU-level checked exception that passes a message, and optionally a cause, up to the PDU
 * exception.
 */
package com.bosch.diax.divaa.base.exception;

/**
 * ECU related exception.
 */
public class EcuException extends PduException
{

    public EcuException(String reason)
    {
        super(reason);
    }

    public EcuException(String reason, Exception cause)
    {
        super(reason, cause);
    }
}
