/*
 * Checked exception carrying only a message, as a subtype of the PDU exception.
 */
package com.bosch.diax.divaa.base.exception;

public class CllException extends PduException
{
    public CllException(String reason)
    {
        super(reason);
    }
}
