package com.bosch.diax.divaa.zengine.api;

import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.impl.ParameterException;
import com.bosch.diax.pdu.comlink.api.EcuResponse;

import java.util.ArrayList;

/**
 * Result of a single ECU response.
 */
public class EcuResult {
    /** Original ECU response. */
    public EcuResponse ecuResponse;

    /**
     * - positive responses: decoded response data object<br>
     * - failed responses: empty DRO if invalid response, otherwise the decoded
     * data given for the negative response.
     */
    public DRO data;

    /** List of negative-response-information (for failed response) */
    public ArrayList negResponseInfoList;

    /** The type of the Ecu-Result (failed or positive response). */
    public Type type;

    /**
     * This exception gets set if there was an error during decoding a received
     * message.
     */
    private ParameterException exceptionWhenInvalid;

    /**
     * Enumeration representing all possible states for this ECU-result.
     * <ul>
     * <li>POSITIVE_RESPONSE A positive response was received</li>
     * <li>NEGATIVE_RESPONE The Ecu responded with a negative-response.</li>
     * <li>INVALID_RESPONSE The Ecu sent a response that could not de decoded
     * properly.</li>
     * </ul>
     */
    public enum Type {
        /** A positive response was received */
        POSITIVE_RESPONSE,
        /** The Ecu responded with a negative-response. */
        NEGATIVE_RESPONE,
        /** The Ecu sent a response that could not de decoded properly. */
        INVALID_RESPONSE
    }

    /**
     * Creates an EcuResult holding the received raw message when it cannot
     * de-serialized properly.
     *
     * @param ecuResponse
     *          the RX-data to be contained in the result
     * @param exception
     *          (optional, may be null) An exception object that occured during
     *          deserialization.
     */
    public EcuResult(final EcuResponse ecuResponse, final ParameterException exception) {
        this.ecuResponse = ecuResponse;
        this.exceptionWhenInvalid = exception;
        // An invalid response always carries the nil DRO, never null, so callers can read data
        // without a null check.
        this.data = DRO.getNil();
        // negResponseInfoList stays null for this type, since only the negative-response
        // constructor sets it.
        this.type = Type.INVALID_RESPONSE;
    }

    /**
     * Creates positive-EcuResult object.
     *
     * @param ecuResponse Raw receive EcuResponse
     * @param data The decoded response
     */
    public EcuResult(final EcuResponse ecuResponse, final DRO data) {
        this.ecuResponse = ecuResponse;
        this.data = data;
        // Neither negResponseInfoList nor exceptionWhenInvalid is set here, so both stay null for
        // a positive result.
        this.type = Type.POSITIVE_RESPONSE;
    }

    /**
     * Creates an EcuResult representing a negative-response-result.
     *
     * @param ecuResponse
     *          Raw receive EcuResponse
     * @param decoded
     *          received response data
     * @param negativeResponseInfos
     *          Decoded negative response information.
     */
    public EcuResult(final EcuResponse ecuResponse,
                     final DRO decoded,
                     final ArrayList negativeResponseInfos) {
        this.ecuResponse = ecuResponse;
        this.data = decoded;
        this.negResponseInfoList = negativeResponseInfos;
        // The list is stored as given, not copied, so later changes by the caller show up in this
        // result.
        this.type = Type.NEGATIVE_RESPONE;
    }

    /**
     * Small convenience method to check if the received response is no positive-response or invalid.
     *
     * @return Returns TRUE if the ECU responded with a negative response or an invalid response.
     */
    public final boolean isFailure() {
        // Only POSITIVE_RESPONSE counts as success; a null type also gives false here, since
        // equals is called on the constant.
        return (Type.NEGATIVE_RESPONE.equals(this.type) || Type.INVALID_RESPONSE.equals(this.type));
    }

    /**
     * {@inheritDoc}
     *
     * @see Object#toString()
     */
    @Override
    public String toString() {
        return "EcuResult [ecuResponse=" + ecuResponse + ", data=" + data + ", negResponseInfoList=" + negResponseInfoList
                + ", exceptionWhenInvalid=" + exceptionWhenInvalid + ", type=" + type + "]";
    }
}
