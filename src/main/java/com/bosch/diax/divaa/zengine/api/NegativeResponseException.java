package com.bosch.diax.divaa.zengine.api;

import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.coding.dro.DRO;

import java.util.List;

/**
 * Exception that gets thrown when a service (ServiceCall) gets evaluated and has a negative response.
 */
public class NegativeResponseException extends Exception {

    /**
     * A list of negative response information for different negative response codes.
     */
    public final List<NegativeResponseInfo> negativeResponseInfoList;

    /**
     * Holds the received negative response data-object.
     */
    public final DRO negResponse;

    /**
     * Negative response info given as text.
     */
    private final TextValueImpl negativeResponseInfoTxt;

    /**
     * Standard ctor.
     *
     * @param msg
     *          The message to be shown as error message.
     * @param negativeResponseInfoList
     *          Table of negative response information.
     * @param negResponse
     *          The received Negative response it self (holds the negative response
     *          code, and any other data).
     */
    public NegativeResponseException(final String msg, final List<NegativeResponseInfo> negativeResponseInfoList,
            final DRO negResponse) {
        super(msg);
        this.negativeResponseInfoList = negativeResponseInfoList;
        this.negResponse = negResponse;
        // Exactly one of the list or the text form is set; the other is always null, so readers
        // must check which one is present.
        this.negativeResponseInfoTxt = null;
    }

    /**
     * Special ctor taking the negative response information as text.
     *
     * @param msg
     *          The message to be shown as error message.
     * @param negativeResponseInfoTxt
     *          Negative response information as text.
     * @param negResponse
     *          The received Negative response it self (holds the negative response
     *          code, and any other data).
     */
    public NegativeResponseException(final String msg, final TextValueImpl negativeResponseInfoTxt,
            final DRO negResponse) {
        super(msg);
        // The list is null for exceptions built from text, so code reading
        // negativeResponseInfoList must handle null.
        this.negativeResponseInfoList = null;
        this.negResponse = negResponse;
        this.negativeResponseInfoTxt = negativeResponseInfoTxt;
    }
}
