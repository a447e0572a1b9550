package com.bosch.diax.divaa.base.exception;

/**
 * Exception thrown whenever an error occurs in the Zengine.
 */
public class ZengineException extends Exception
{
    public ZengineException(String s)
    {
        super(s);
    }

    /**
     * Keeps the underlying exception as the cause.
     */
    public ZengineException(String reason, Exception cause)
    {
        super(reason, cause);
    }
}
