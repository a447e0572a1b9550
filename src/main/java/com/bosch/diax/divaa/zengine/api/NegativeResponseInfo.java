package com.bosch.diax.divaa.zengine.api;

/**
 * Holds the data of one negative response code defined for a service.
 */
public class NegativeResponseInfo {

    /** The negative response code to be handled. */
    public final Integer negativeResponseCode;

    /** Name of the table containing the negative response structure. */
    public final String negativeResponseTableName;

    /** true -> the negative response is optional to support. */
    public final Boolean optional;

    /**
     * Create one entry for a possible negative response, defined for a service.
     *
     * @param negativeResponseCode
     *          Negative response code.
     * @param negativeResponseTableName
     *          Table name containing the negative response structure.
     * @param optional
     *          True -> The negative response is optional to support. Can be NULL, which is
     *          treated as false.
     */
    public NegativeResponseInfo(final Integer negativeResponseCode,
                                final String negativeResponseTableName,
                                final Boolean optional) {
        this.negativeResponseCode = negativeResponseCode;
        this.negativeResponseTableName = negativeResponseTableName;

        // Null is turned into FALSE here, so optional is never null and can be unboxed without a
        // null check.
        if (optional == null) {
            this.optional = Boolean.FALSE;
        } else {
            this.optional = optional;
        }
    }
}
