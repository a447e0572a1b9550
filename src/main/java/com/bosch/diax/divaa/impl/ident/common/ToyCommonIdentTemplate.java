package com.bosch.diax.divaa.impl.ident.common;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.util.Hex;
import com.bosch.diax.divaa.zengine.api.Zengine;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.api.EcuResponses;
import com.bosch.diax.pdu.comlink.impl.CllHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Identification of Toyota ECUs: the ident is the hex text of the answer to the ident request, and
 * the read-diagnostic-info answers (positive response 0xE8) are kept in the zengine context as
 * "applicableAV" and "applicableAct" for the applicability filters of actual values and actuators.
 */
public class ToyCommonIdentTemplate {

    /** Request of the ECU ident, used when the detection map names none under "IdentRequest". */
    private static final String DEFAULT_IDENT_REQUEST = "1A 80";

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /** Every ECU answer read during identification, in send order. */
    public ArrayList identValues = new ArrayList();

    private final LinkedHashMap detectionMap;
    private final ComLogicalLink logicalLink;
    private final Zengine zengine;

    public ToyCommonIdentTemplate(final LinkedHashMap detectionMap, final ComLogicalLink logicalLink,
                                  final Zengine zengine) {
        this.detectionMap = detectionMap;
        this.logicalLink = logicalLink;
        this.zengine = zengine;
    }

    /**
     * Sends the ident request and the applicability requests ("ApplicableAvRequest",
     * "ApplicableActRequest" of the detection map, when given).
     *
     * @return the ident as hex digits without spaces, or null without an answer
     */
    public final String getIdentValue() throws EcuException, VciException, InterruptedException {
        final Object identRequest = detectionMap.get("IdentRequest");
        // The ident request goes out before the applicability requests, so its answer, when there
        // is one, is the first entry of identValues.
        final ByteArray identResponse = send(identRequest != null ? (String) identRequest : DEFAULT_IDENT_REQUEST);
        // The applicability lists are stored even when the ident request gets no answer; a key
        // missing from the detection map stores an empty list.
        zengine.getContext().variables.put("applicableAV", sendAll("ApplicableAvRequest"));
        zengine.getContext().variables.put("applicableAct", sendAll("ApplicableActRequest"));
        // A missing or zero-length answer yields null, not an empty ident.
        if (identResponse == null || identResponse.length == 0) {
            logger.warn("No answer to the ident request");
            return null;
        }
        // Any spaces in the hex text are dropped, so "5A 80" becomes "5A80".
        return Hex.toHex(identResponse, true).replaceAll(" ", "");
    }

    private ArrayList<ByteArray> sendAll(final String key) throws EcuException, VciException, InterruptedException {
        final ArrayList<ByteArray> answers = new ArrayList<>();
        final Object requests = detectionMap.get(key);
        // Only a String value sends anything; an absent or non-String value gives an empty list.
        if (requests instanceof String) {
            // Requests are separated by ';'. Blanks around each one are trimmed in send, so "21
            // 01; 21 02" sends two requests.
            for (final String request : ((String) requests).split(";")) {
                final ByteArray answer = send(request);
                if (answer != null) {
                    answers.add(answer);
                }
            }
        }
        return answers;
    }

    private ByteArray send(final String request) throws EcuException, VciException, InterruptedException {
        final EcuResponses responses = CllHelper.sendAndReceive(logicalLink, new ByteArray(request.trim()));
        // Only the first response counts. Without one the request returns null and is not recorded
        // in identValues.
        if (responses.responses.isEmpty() || responses.responses.get(0) == null) {
            return null;
        }
        final ByteArray answer = responses.responses.get(0).response;
        // Applicability answers are recorded here as well, not just the ident answer.
        identValues.add(answer);
        return answer;
    }
}
