package com.bosch.diax.divaa.base.exception;

public class FunctionException extends Exception
{
    public FunctionException(String msg)
    {
        super(msg);
    }

    /**
     * Creates a FunctionException with the given message and cause.
     *
     * @param msg the message
     * @param cause the cause exception that will be transitioned to FunctionException
     */
    public FunctionException(String msg, Exception cause)
    {
        super(msg, cause);
    }

    /**
     * Creates a FunctionException, initialized with the message from the cause
     * and the given cause.
     *
     * @param cause the cause exception that will be transitioned to FunctionException
     */
    public FunctionException(Exception cause)
    {
        // The message is copied from the cause, so cause must not be null here, or a
        // NullPointerException is thrown.
        super(cause.getMessage(), cause);
    }
}
