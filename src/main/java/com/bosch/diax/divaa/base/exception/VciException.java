package com.bosch.diax.divaa.base.exception;

/**
 * Thrown when hardware-related exception occurs.
 *
 */
public class VciException extends PduException
{
    /**
     * This value is null unless the three-argument constructor supplied it.
     */
    private final Integer additionalErrorCode;

    /**
     * Constructor for VciException.
     *
     * @param reason a {@link java.lang.String} object.
     */
    public VciException(String reason)
    {
        super(reason);
        this.additionalErrorCode = null;
    }

    /**
     * VciException constructor with a cause.
     *
     * @param reason explanation of the exception cause.
     * @param cause the cause exception.
     */
    public VciException(String reason, Exception cause)
    {
        super(reason, cause);
        this.additionalErrorCode = null;
    }

    /**
     * Adds an extra error code next to the message and cause; it may be null.
     */
    public VciException(String reason, Exception cause, Integer additionalErrorCode)
    {
        super(reason, cause);
        this.additionalErrorCode = additionalErrorCode;
    }
}
