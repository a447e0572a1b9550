package com.bosch.diax.divaa.impl.ident.common;

import com.bosch.diax.divaa.api.CouldNotIdentifyVariantException;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.EcuResponses;
import com.bosch.diax.pdu.comlink.impl.CllHelper;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VagCommonIdent {

    private static Logger log = LoggerFactory.getLogger(VagCommonIdent.class);

    /**
     * contains the ECU answers of the ident requests.
     */
    ArrayList responses = new ArrayList();

    /**
     * Sends a request to the ECU and returns the corresponding ident text.
     * @param vagCll
     *     the cll
     * @param offset
     *     the array index after which the ident text begins.
     * @param length
     *     how many characters belong to the text.
     * @param uniqueReq
     *     the request to send;
     * @return the ident text.
     * @throws CouldNotIdentifyVariantException
     * @throws VciException
     * @throws EcuException
     * @throws InterruptedException
     */
    public final String requestText(final ComLogicalLink vagCll, final int offset, final int length, final ByteArray uniqueReq)
        throws CouldNotIdentifyVariantException, EcuException, VciException, InterruptedException {
        // Without a link no request is sent and an empty text is returned instead of an exception.
        if (vagCll != null) {
                ByteArray answer = sendRequest(vagCll, uniqueReq);
                // sendRequest returns null when no answer arrived at all; a negative response with
                // bytes starts with the service id 0x7F and is not parsed.
                if (answer == null || (answer.length > 0 && answer.byteAt(0) == 0x7F)) { // negative response
                    throw new CouldNotIdentifyVariantException("ECU send negative respone for the the ident request  ");
                }
                responses.add(answer);
                return extractText(offset, length, answer);
        } else {
            if (log.isErrorEnabled()) {
                log.error("No CLL available. Impossible to send something.");
            }
            return "";
        }
    }

    /**
     * Send a request to an ECU and return its response.
     *
     * @param cll
     *     cll CommunicationPrimitiveLink
     * @param mobRequest
     *     request ByteArray
     * @return first response of the ECU or null if no response was returned
     * @throws EcuException
     *     if communication failed
     * @throws VciException
     *     if the VCI was disconnected
     * @throws InterruptedException
     *     if the Thread was interrupted
     */
    public static ByteArray sendRequest(final ComLogicalLink cll, final ByteArray mobRequest)
            throws EcuException, VciException, InterruptedException {
        // Unlike the Ren helper, this returns null when there is no answer, so callers must check
        // for null.
        EcuResponses responses = CllHelper.sendAndReceive(cll, mobRequest);
        if (responses.responses.size() > 0 && responses.responses.get(0) != null) {
            return responses.responses.get(0).response;
        } else {
            if (log.isErrorEnabled()) {
                log.error("Error No ECU answer: {}", responses);
            }
        }
        return null;

    }

    /**
     * Convert part of a ByteArray to a string.
     *
     * @param startIndex
     *     start position in the ByteArray
     * @param length
     *     length of the part
     * @param byteArray
     *     ByteArray with the text
     * @return ascii representation of the part of ByteArray
     */
    public static String extractText(final int startIndex, final int length, final ByteArray byteArray) {
        StringBuilder answerBuilder = new StringBuilder();
        // Stops at whichever comes first, the requested length or the end of the array, so a short
        // answer gives a shorter text instead of an exception.
        for (int i = startIndex; ((i < length + startIndex) && (i < byteArray.length)); i++) {
            int byteValue= byteArray.byteAt(i);
            // Only printable ASCII 0x20 to 0x7E is kept; other bytes are dropped, so the result
            // can be shorter than length.
            if ((byteValue >= 0x20) && (byteValue < 0x7f)) {
                answerBuilder.append((char) (byteValue));
            } else {
                log.warn("Skipping invalid character in response: ASCII {}", byteValue);
            }
        }
        return answerBuilder.toString();
    }
}
