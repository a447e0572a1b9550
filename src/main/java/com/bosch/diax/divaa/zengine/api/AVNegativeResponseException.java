package com.bosch.diax.divaa.zengine.api;

import com.bosch.diax.divaa.coding.dro.DRO;

import java.util.List;

/**
 * Exception that gets thrown when an application-vector has a negative response.
 *
 * @see NegativeResponseException
 */
public class AVNegativeResponseException extends NegativeResponseException {
    /**
     * The name of the failed Application-Vector.
     */
    public String avName;

    /**
     * Default Ctor.
     *
     * @param msg
     *          The error message to be used.
     * @param negResponseInfos
     *          Negative response information details.
     * @param negResponse
     *          The negative response data-object that contains further
     *          information.
     * @param avName
     *          The name of the Application Vector that caused the exception.
     */
    public AVNegativeResponseException(final String msg,
                                       final List<NegativeResponseInfo> negResponseInfos,
                                       final DRO negResponse,
                                       final String avName) {
        // Passes the list and response to the base class, which keeps them in its final fields;
        // avName is extra context for this subclass only.
        super(msg, negResponseInfos, negResponse);

        // Public and not final, so callers can change it after construction; it may also be null
        // if the caller passed none.
        this.avName = avName;
    }
}
