/*
 * Determines a vehicle VIN over a CAN diagnostic link and reduces it to selected characters.
 * identifyVin first disables tester present and builds a gateway addressing request from the
 * RequestCANId and ResponseCANId session variables. It then takes the VIN from the VIN_NUMBER
 * application property or, failing that, queries a fixed series of ECU addresses through
 * requestVin and requestVinAbsHvac until one answer passes isValidVin. extractVin stores the full
 * VIN in the link context and picks characters by the position variable, hasGatewayMismatch can
 * blank the result, and a finally block re-enables tester present.
 */
package com.bosch.diax.divaa.impl.ident.common;

import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.CouldNotIdentifyVariantException;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.EcuResponses;
import com.bosch.diax.pdu.comlink.impl.CllHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class LandroverCommonIdentTemplate.
 * 
 */
public class LandroverCommonIdentTemplate {

    private static final Logger logger = LoggerFactory.getLogger(LandroverCommonIdentTemplate.class);

    /**
     * First three characters a VIN must have for isValidVin to accept it; copied into
     * vinPrefixList at construction.
     */
    private final static String[] vinPrefixes = {"SAL", "SAJ", "L2C", "SAD"};

    /**
     * The application.
     */
    private Application application;

    /**
     * The com link.
     */
    private ComLogicalLink comLink;

    /**
     * The response list.
     */
    public ArrayList responseList;

    /**
     * The session context.
     */
    private LinkedHashMap sessionContext;

    /**
     * The VIN prefix list.
     */

    private ArrayList vinPrefixList = new ArrayList();

    /**
     * The vin.
     */
    private String vin = "";

    /**
     * The Position.
     */
    private String position;

    /**
     * Read cursor into the position string used by extractVin, advanced two characters per step;
     * it is set to zero only when the object is created.
     */
    private int positionIndex = 0;

    /**
     * Instantiates a new ident value list common.
     *
     * @param application
     *            the application
     * @param sessionContext
     *            the session context
     * @param cll
     *            the comm logical link
     */
    public LandroverCommonIdentTemplate(final Application application, final LinkedHashMap sessionContext, final ComLogicalLink cll) {

        this.application = application;
        this.responseList = new ArrayList();
        this.sessionContext = sessionContext;
        this.comLink = cll;
        // Vin Prefix List
        Collections.addAll(vinPrefixList, vinPrefixes);
    }

    /**
     * Identify vin.
     *
     * @return the vin
     */
    public final String identifyVin() throws CouldNotIdentifyVariantException, VciException, InterruptedException {

        // Both CAN ids are required; getSessionVariable throws CouldNotIdentifyVariantException
        // before any traffic is sent if either is missing.
        String requestCANId = getSessionVariable("RequestCANId");
        String responseCANId = getSessionVariable("ResponseCANId");
        // Selects which list of fixed ECU addresses is tried when the VIN has to be read from the
        // vehicle.
        boolean is12BitCANAddressingSchemeBased = false;
        String gatewayId = null;
        // Only reqSeP is initialised here; the other parts are assigned in whichever addressing
        // branch runs.
        String req1, reqSaA, reqTapeA, req2, reqTapA, reqShapA, reqSaC, reqTapC, reqShapC, reqSapC, reqTapeC, reqSeP = "00";
        ByteArray testerPresentDisable = new ByteArray("ff ff 00 08 00 00");

        // Disable TesterPresent
        try {
            // Tester present is switched off for the ident sequence; a failure here is only logged
            // and the sequence continues.
            CllHelper.sendAndReceive(this.comLink, testerPresentDisable);
        } catch (EcuException e) {
            if (logger.isErrorEnabled()) {
                logger.error("Error disabling tester present ", e);
            }
        }

        // The finally block at the end re-sends the enable request whether this body returns
        // normally or throws, including for unsupported CAN ids.
        try {
        // Checking if the ECUs are using 29BIT or 12BIT CAN addressing scheme
        if (requestCANId.length() == 3 && responseCANId.length() == 3) {
            // Three-character ids on both sides select this branch and the short-address request
            // lists further down.
            is12BitCANAddressingSchemeBased = true;

            reqSaA = requestCANId.substring(1, 3);
            reqTapeA = requestCANId.substring(0, 1);
            reqSaC = responseCANId.substring(1, 3);
            reqTapeC = responseCANId.substring(0, 1);

            // For RequestCANId 7E0 and ResponseCANId 7E8 this gives ff ff 00 02 E0 07 E8 07 00 00
            // FF: the low two digits, then the leading digit padded to a byte, for request and
            // then response.
            gatewayId = "ff ff 00 02 " + reqSaA + " 0" + reqTapeA + " " + reqSaC + " 0" + reqTapeC + " " + reqSeP + " " + reqSeP + " FF";

        } else if (requestCANId.length() == 8 && responseCANId.length() == 8) {
            // Eight hex digits per id are split into four byte pairs, which the request below
            // lists in reverse order.
            req1 = requestCANId.substring(0, 2);
            req2 = requestCANId.substring(2, 4);
            reqShapA = requestCANId.substring(4, 6);
            reqTapA = requestCANId.substring(6, 8);
            reqTapC = responseCANId.substring(0, 2);
            reqSapC = responseCANId.substring(2, 4);
            reqShapC = responseCANId.substring(4, 6);
            reqSaC = responseCANId.substring(6, 8);

            // For RequestCANId 18DA10F1 and ResponseCANId 18DAF110 this gives ff ff 00 02 F1 10 DA
            // 18 10 F1 DA 18 00 00 00 00 ff, the same layout as the fixed 29-bit requests tried
            // below.
            gatewayId = "ff ff 00 02 " + reqTapA + " " + reqShapA + " " + req2 + " " + req1 + " " + reqSaC + " " + reqShapC
                    + " " + reqSapC + " " + reqTapC + " 00 00 00 00 ff";
        } else {
            // Mixed lengths, or any length other than three or eight, end identification here; the
            // finally block still re-enables tester present.
            throw new CouldNotIdentifyVariantException("The ident sessions context variables RequestCANId and ResponseCANId are not both 11-bit or both 29-bit CAN ids");
        }

        // A VIN already stored in the application properties takes precedence; when it passes
        // isValidVin no ECU is queried for it.
        String vinNumberFromCtx = this.application.getProperties().getProperty("VIN_NUMBER");
        logger.isDebugEnabled();

        // A missing property is only logged; isValidVin rejects null, so the ECU queries below run
        // instead.
        if (vinNumberFromCtx == null) {
            logger.warn("No VIN stored in application context available");
        }

        if (isValidVin(vinNumberFromCtx)) {
            this.vin = this.extractVin(vinNumberFromCtx);
        } else {

            // Checking which is the CAN baudrate of Vehicle
            if ("TRUE".equalsIgnoreCase(getSessionVariable("IsHighSpeed"))) {

                // Each branch tries its addresses in a fixed order and stops at the first answer
                // that passes isValidVin; if none does, vin becomes null before the gateway check.
                if (is12BitCANAddressingSchemeBased) {
                    // Checking the For HS CAN with 12-BIT CAN Addressing Scheme
                    String vinFromServiceRequest = this
                            .requestVinAbsHvac("ff ff 00 02 60 07 68 07 00 00 ff");
                    logger.isDebugEnabled();

                    if (isValidVin(vinFromServiceRequest)) {
                        this.vin = this.extractVin(vinFromServiceRequest);
                    } else {
                        vinFromServiceRequest = this
                                .requestVin("ff ff 00 02 E0 07 E8 07 00 00 ff");
                        logger.isDebugEnabled();

                        if (isValidVin(vinFromServiceRequest)) {
                            this.vin = this.extractVin(vinFromServiceRequest);
                        } else {
                            vinFromServiceRequest = this
                                    .requestVin("ff ff 00 02 20 07 28 07 00 00 ff");
                            logger.isDebugEnabled();

                            if (isValidVin(vinFromServiceRequest)) {
                                this.vin = this.extractVin(vinFromServiceRequest);
                            } else {
                                // no ECU returned a valid VIN
                                this.vin = null;
                            }
                        }
                    }
                } else { // 29-BIT CAN Addressing Scheme
                    // Same three-step fallback as the short-id case, but with full 29-bit request
                    // and response addresses.
                    String vinFromServiceRequest = this
                            .requestVin("ff ff 00 02 f1 20 DA 18 20 f1 DA 18 00 00 00 00 ff");
                    logger.isDebugEnabled();
                    if (isValidVin(vinFromServiceRequest)) {
                        this.vin = this.extractVin(vinFromServiceRequest);
                    } else {
                        vinFromServiceRequest = this
                                .requestVin("ff ff 00 02 f1 10 DA 18 10 f1 DA 18 00 00 00 00 ff");
                        logger.isDebugEnabled();

                        if (isValidVin(vinFromServiceRequest)) {
                            this.vin = this.extractVin(vinFromServiceRequest);
                        } else {
                            vinFromServiceRequest = this
                                    .requestVin("ff ff 00 02 f1 60 DA 18 60 f1 DA 18 00 00 00 00 ff");
                            logger.isDebugEnabled();

                            if (isValidVin(vinFromServiceRequest)) {
                                this.vin = this.extractVin(vinFromServiceRequest);
                            } else {
                                // no ECU returned a valid VIN
                                this.vin = null;
                            }
                        }
                    }
                }
            } else {
                // When IsHighSpeed is not TRUE, the short-id case tries three addresses and the
                // 29-bit case only two.
                if (is12BitCANAddressingSchemeBased) {
                    // Checking the For MS CAN with 12-BIT CAN Addressing Scheme
                    String vinFromServiceRequest = this
                            .requestVinAbsHvac("ff ff 00 02 33 07 3B 07 00 00 ff");

                    logger.isDebugEnabled();

                    if (isValidVin(vinFromServiceRequest)) {
                        this.vin = this.extractVin(vinFromServiceRequest);
                    } else {
                        vinFromServiceRequest = this
                                .requestVin("ff ff 00 02 40 07 48 07 00 00 ff");
                        logger.isDebugEnabled();

                        if (isValidVin(vinFromServiceRequest)) {
                            this.vin = this.extractVin(vinFromServiceRequest);
                        } else {
                            vinFromServiceRequest = this
                                    .requestVin("ff ff 00 02 36 07 3E 07 00 00 ff");
                            logger.isDebugEnabled();

                            if (isValidVin(vinFromServiceRequest)) {
                                this.vin = this.extractVin(vinFromServiceRequest);
                            } else {
                                // no ECU returned a valid VIN
                                this.vin = null;
                            }
                        }
                    }
                } else {
                    // 29-BIT CAN Addressing Scheme
                    String vinFromServiceRequest = this
                            .requestVin("ff ff 00 02 f1 98 DA 18 98 f1 DA 18 00 00 00 00 ff");

                    logger.isDebugEnabled();
                    if (isValidVin(vinFromServiceRequest)) {
                        this.vin = this.extractVin(vinFromServiceRequest);
                    } else {
                        vinFromServiceRequest = this
                                .requestVin("ff ff 00 02 f1 B2 DA 18 B2 f1 DA 18 00 00 00 00 ff");

                        logger.isDebugEnabled();
                        if (isValidVin(vinFromServiceRequest)) {
                            this.vin = this.extractVin(vinFromServiceRequest);
                        } else {
                            // no ECU returned a valid VIN
                            this.vin = null;
                        }
                    }
                }
            }
        }

        // Checking Vin Mismatch
        if (this.hasGatewayMismatch(gatewayId)) {
            // The gateway check runs on every path that reaches here, and a mismatch replaces even
            // a null vin with an empty string.
            this.vin = "";
        }

        } finally {
        // Enable TesterPresent
        ByteArray enableTesterPresent = new ByteArray("ff ff 00 08 B8 0B");
        // Tester present is re-enabled even when identification failed; an EcuException here is
        // only logged.
        try {
            CllHelper.sendAndReceive(this.comLink, enableTesterPresent);
        } catch (EcuException e) {
            if (logger.isErrorEnabled()) {
                logger.error("Error enabling tester present ", e);
            }
        }
        }

        // Returns the selected characters, an empty string after a gateway mismatch or with a
        // one-character position, or null when no source gave a valid VIN.
        return vin;
    }

    /**
     * Sends the given addressing request and then reads the VIN from the ECU.
     *
     * @param service
     *            the addressing request
     * @return the VIN read from the response, or null if the ECU did not answer
     */
    private String requestVin(final String service) throws VciException, InterruptedException {

        // Stays null only when an EcuException is caught; otherwise it holds parseVin's result,
        // which may be empty.
        String response = null;
        ByteArray vinResponse;
        try {
            // Communication is started again for each attempt, the addressing request is sent with
            // its responses ignored, and only then is the VIN read request sent.
            CllHelper.startCommunication(comLink);
            CllHelper.sendAndReceive(this.comLink, new ByteArray(service));
            vinResponse = this.sendRequest(this.comLink, new ByteArray("ff ff 00 0E 22 f1 90"));
            // Every VIN answer, including the empty array sendRequest returns on no reply, is
            // appended, so responseList grows by one entry per attempt.
            this.responseList.add(vinResponse);
            response = parseVin(vinResponse);
        } catch (EcuException e) {
            logger.error("No Response From the ECU for Vin Request! ", e);
        }
        return response;
    }

    /**
     * Sends the given addressing request and then reads the VIN from the ABS/HVAC ECU.
     *
     * @param service
     *            the addressing request
     * @return the VIN read from the response, or null if the ECU did not answer
     */
    private String requestVinAbsHvac(final String service) throws VciException, InterruptedException {

        // Same steps as requestVin; only the error log message differs, and it is guarded by
        // isErrorEnabled.
        String response = null;
        ByteArray vinResponse;
        try {
            CllHelper.startCommunication(comLink);
            CllHelper.sendAndReceive(this.comLink, new ByteArray(service));
            vinResponse = this.sendRequest(this.comLink, new ByteArray("ff ff 00 0E 22 f1 90"));
            this.responseList.add(vinResponse);
            response = parseVin(vinResponse);
        } catch (EcuException e) {
            if (logger.isErrorEnabled()) {
                logger.error("No Response From the Abs/Hvac ECU for Vin Request ! ", e);
            }
        }
        return response;
    }

    /**
     * Reads the VIN characters from a VIN response.
     *
     * @param sasVinResponse
     *            the VIN response
     * @return the VIN, or an empty string for a negative or too short response
     */
    private static String parseVin(ByteArray sasVinResponse) {
        StringBuilder response = new StringBuilder();

        String answerEcu;
        // A negative response starting with 0x7F yields an empty string, which isValidVin rejects.
        if (sasVinResponse.length > 0 && sasVinResponse.byteAt(0) == 0x7F) {
            logger.warn("Response was a negative response (ignored): {}", sasVinResponse);
            answerEcu = response.toString();
        } else if (sasVinResponse.length >= 20) {
            // Indices 3 to 19 give exactly 17 characters, one per byte, so a 20-byte answer yields
            // a full-length VIN and bytes after index 19 are ignored.
            for (int i = 3; i < 20; i++) {
                response.append((char) sasVinResponse.byteAt(i));
            }

            answerEcu = response.toString();

        } else {
            // Shorter answers, including the empty array from sendRequest when no ECU replied,
            // also yield an empty string.
            logger.error("Error Wrong ECU answer: {}", sasVinResponse);
            answerEcu = response.toString();
        }

        return answerEcu;

    }

    /**
     * Sends the request and returns the bytes of the first ECU response.
     *
     * @param comLogicalLink
     *            the comm logical link
     * @param request
     *            the request
     */
    private static ByteArray sendRequest(final ComLogicalLink comLogicalLink, ByteArray request) throws EcuException, VciException, InterruptedException {
        EcuResponses responses = CllHelper.sendAndReceive(comLogicalLink, request);
        if (responses.responses.size() > 0 && responses.responses.get(0) != null) {
            return responses.responses.get(0).response;
        }
        logger.error("Error No ECU answer: {}", responses);

        // Returning an empty array rather than null lets parseVin handle a missing answer through
        // its length check.
        return new ByteArray();
    }

    /**
     * Stores the VIN and builds the vin from the characters at the configured positions.
     *
     * @param vinNumber
     *            the full VIN
     */
    private String extractVin(final String vinNumber) throws CouldNotIdentifyVariantException {
        // The full VIN goes into the link context before selection, so it is stored even if the
        // position variable is missing and getSessionVariable throws.
        this.comLink.getContext().variables.put("VIN_NUMBER", vinNumber);
        position = getSessionVariable("position");
        // Position lists one-based character numbers as two-digit pairs; for position 0110 the
        // loop takes charAt(0) and charAt(9), the 1st and 10th characters.
        if (position.length() > 1) {
            int nextIndex = 2;
            while (this.positionIndex < this.position.length()) {
                int index = Integer.parseInt(this.position.substring(this.positionIndex, nextIndex));
                // Positions beyond the VIN length are skipped instead of failing.
                if (index - 1 < vinNumber.length()) {
                    vin = vin + vinNumber.charAt(index - 1);
                }
                this.positionIndex += 2;
                nextIndex += 2;
            }

        } else {
            // A position of zero or one characters gives an empty result.
            vin = "";
        }
        return vin;
    }

    /**
     * @param vin
     *            the VIN to check
     */
    private boolean isValidVin(String vin) {
        // Accepts only a non-null 17-character string whose first three characters are in
        // vinPrefixList.
        return vin != null && vin.length() == 17 && vinPrefixList.contains(vin.subSequence(0, 3));
    }

    /**
     * @param gatewayId
     *            the gateway addressing request
     */
    private boolean hasGatewayMismatch(String gatewayId)
            throws CouldNotIdentifyVariantException, VciException, InterruptedException {

        ByteArray lDiagRequest;
        boolean result = false;

        // The gateway addressing request built in identifyVin is sent first; its responses are not
        // examined.
        String vinnumber = gatewayId;
        lDiagRequest = new ByteArray(vinnumber);
        try {
            CllHelper.sendAndReceive(this.comLink, lDiagRequest);
            // Without gateway diagnosis enabled the result stays false and no further request is
            // sent.
            if ("TRUE".equalsIgnoreCase(getSessionVariable("IsGatewayDiagnosis"))) {
                CllHelper.startCommunication(comLink);
                String gatewayRequest = getSessionVariable("GatewayRequest");

                // A configured request such as 0x22,0xF1,0x90 becomes 22 F1 90 before conversion
                // to bytes.
                gatewayRequest = gatewayRequest.replace("0x", "");
                gatewayRequest = gatewayRequest.replace(",", " ");
                EcuResponses gatewayResponse = CllHelper.sendAndReceive(this.comLink, new ByteArray(gatewayRequest));

                // For that request the SID is 22, so the expected first byte is 0x22 + 0x40 =
                // 0x62; any other first byte counts as a mismatch.
                String gatewayResponseSid = gatewayRequest.substring(0, 2);
                // positive response SID is the request SID plus 0x40
                Number integerValueServiceID = Integer.parseInt(gatewayResponseSid, 16) + 0x40;
                // An empty response list or a null first entry is not treated as a mismatch.
                if (gatewayResponse.responses.size() > 0 && gatewayResponse.responses.get(0) != null && gatewayResponse.responses.get(0).response.byteAt(0) != integerValueServiceID.intValue()) {
                    result = true;
                }
            }
        } catch (EcuException e) {
            // An EcuException during the gateway exchange is logged and reported as no mismatch.
            logger.error("No Response From the ECU for GatewayRequest! ", e);
        }
        return result;

    }

    /**
     * Fails identification for any key that is absent or mapped to null; the value is cast, so it
     * must be a String.
     */
    private String getSessionVariable(String varName) throws CouldNotIdentifyVariantException {
        if (this.sessionContext.get(varName) == null) {
            throw new CouldNotIdentifyVariantException("The ident sessions context variable  " + varName + " is not defined in the data");
        }

        return (String) this.sessionContext.get(varName);
    }

}
