package com.bosch.diax.divaa.impl.ident.common;

import com.bosch.diax.darth.model.DiaXLicence;
import com.bosch.diax.divaa.api.CouldNotIdentifyVariantException;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.impl.dtctemplates.IdentResults;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.api.EcuResponses;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VagCommonIdentTemplate {

    /**
     * Name of the protocol.
     */
    public String protocol;

    /**
     * Consists of two strings: projectname and hardwarenumber.
     */
    public ArrayList identValues;

    /**
     * Is true if a fallback request was sent for KWP2000
     * ReadIdentificationInformation.
     */
    public boolean fallbackRequest;

    /**
     * The logger.
     */
    private Logger log = LoggerFactory.getLogger(getClass());

    /**
     * contains the ECU answers of the ident requests.
     */
    public ArrayList responses = new ArrayList();

    /**
     * Session context variables.
     */
    private LinkedHashMap variables;

    /**
     * The protocol handler name.
     */
    private String phName;

    /**
     * The cll.
     */
    private ComLogicalLink cll;

    /**
     * The current licence.
     */
    private DiaXLicence licence;

    /**
     * The common ident.
     */
    private VagCommonIdent commonIdent;

    /**
     * The constructor. Assigns passed parameters to the local variables.
     *
     * @param vars
     *     the variables
     * @param protocolHandlerName
     *     the name of protocol
     * @param comLogicalLink
     *     the cll
     * @param currentLicence
     *     the current licence
     */
    public VagCommonIdentTemplate(final LinkedHashMap vars, final String protocolHandlerName, final ComLogicalLink comLogicalLink,
        final DiaXLicence currentLicence) {
        this.variables = vars;
        // Names are compared in lower case below; a null name throws NullPointerException here.
        this.phName = protocolHandlerName.toLowerCase();
        this.cll = comLogicalLink;
        this.licence = currentLicence;


        commonIdent = new VagCommonIdent();
    }

    /**
     * Sends a request to the ECU and returns the corresponding ident text.
     *
     * @param identResults containing the result
     * @return the ident text.
     * @throws CouldNotIdentifyVariantException
     * @throws VciException
     * @throws InterruptedException
     */
    public final String identify(final IdentResults identResults) throws CouldNotIdentifyVariantException, VciException, InterruptedException {
        try {
            String ident;
            String hwrNumber;
            ByteArray answer = null;
            int extractOffset;
            int modulIdLength;
            int hwNumLength;
            log.isDebugEnabled();
            // @formatter:off
            if ("phc_6.dl".equals(phName) || "iso_15765_3_on_iso_15765_2".equals(phName)) {
                // @formatter:on
                protocol = "";
                // The configured initial byte is shifted by 3 to index into the answer array; the
                // same offset is used for both UDS requests.
                extractOffset = getIntVariable("IdentInitialByte_UDS_CAN") - 3;
                modulIdLength = getIntVariable("UDSVariantNameLength");
                int topLevelLength = getIntVariable("UDSOdxFileVersionLenght");
                ByteArray topLevelByteArray = new ByteArray("22 f1 9e");
                ByteArray modulIdByteArray = new ByteArray("22 f1 a2");
                // Both texts are requested on the shared helper, whose responses collect both
                // answers and are copied afterwards.
                ident = commonIdent.requestText(cll, extractOffset, modulIdLength, topLevelByteArray);
                hwrNumber = commonIdent.requestText(cll, extractOffset, topLevelLength, modulIdByteArray);
                responses.addAll(commonIdent.responses);
                ident += "_" + hwrNumber;
                // @formatter:off
            } else if ("ph41_2.dl".equals(phName) || "phc_8.dl".equals(phName)) {
                // @formatter:on
                protocol = "KWP2000";
                extractOffset = getIntVariable("IdentInitialByte_KWP2K_CAN") - 5;
                hwNumLength = getIntVariable("EcuidentLength");
                // Read ECU identification
                ByteArray setComLinkAttrMsg = new ByteArray("1a 9b");
                int topLevelExtractOffset = getIntVariable("IdentInitialByte_KWP2K_KL") - 2;
                answer = VagCommonIdent.sendRequest(cll, setComLinkAttrMsg);
                if (answer != null && answer.length > 0) {
                    if (answer.byteAt(0) == 0x5a) {
                        responses.add(answer);
                    }
                }

                // Only a positive 1A 9B answer (first byte 0x5A) was kept, so an empty list means
                // the 22 requests are needed.
                if (responses.isEmpty()) {
                    fallbackRequest = true;
                    // if CAN answer failed, fall back to the 22 requests
                    answer = VagCommonIdent.sendRequest(cll, new ByteArray("22 f1 87"));
                    if (answer != null && answer.length > 0) {
                        responses.add(answer);
                    }
                    answer = VagCommonIdent.sendRequest(cll, new ByteArray("22 f1 89"));
                    if (answer != null && answer.length > 0) {
                        responses.add(answer);
                    }
                    answer = VagCommonIdent.sendRequest(cll, new ByteArray("22 f1 97"));
                    if (answer != null && answer.length > 0) {
                        responses.add(answer);
                    }
                    // Start ident-location on KL
                    extractOffset = topLevelExtractOffset;
                } else {
                    fallbackRequest = false;
                }
                // Reads the first kept answer; if all fallback requests failed the list is empty
                // and identification fails.
                if (responses.isEmpty()) {
                    throw new CouldNotIdentifyVariantException("No usable KWP2000 ident answer");
                }
                ident = VagCommonIdent.extractText(extractOffset, hwNumLength, (ByteArray) responses.get(0));
                // @formatter:off
            } else if ("ph31_2.dl".equals(phName) || "ph31_2b.dl".equals(phName)) {
                // @formatter:on
                ByteArray comInitResponse = null;
                Object obj = cll.getContext().variables.get("MSP_CP_COMINIT_RESPONSES");
                if (obj instanceof EcuResponses) {
                    EcuResponses communicationInitialisationResponses = (EcuResponses) obj;
                    if (communicationInitialisationResponses.responses.size() > 0) {
                        EcuResponse communicationInitialisationResponse = communicationInitialisationResponses.responses.get(0);
                        // work on a copy, the stored response stays unchanged
                        byte[] responseBytes = new byte[communicationInitialisationResponse.response.length];
                        System.arraycopy(communicationInitialisationResponse.response.bytes, 0, responseBytes, 0,
                            communicationInitialisationResponse.response.length);
                        comInitResponse = new ByteArray(responseBytes);
                        log.isDebugEnabled();
                    }
                }
                if (comInitResponse == null) {
                    throw new CouldNotIdentifyVariantException("The PH1 comInit data is not available");
                }
                protocol = "KW71";
                extractOffset = getIntVariable("IdentInitialByte_KWP71_KL");
                // Drops the first byte and clears the top bit of the new first byte before the
                // text is extracted.
                comInitResponse.removeBytes(0, 1);
                comInitResponse.setByte(0, comInitResponse.byteAt(0) & 0x7f);
                answer = comInitResponse;
                responses.add(answer);
                hwNumLength = getIntVariable("EcuidentLength");
                // The text starts at extractOffset and is limited to the remaining bytes, e.g. 20
                // bytes with offset 4 allow at most 16 characters.
                ident = VagCommonIdent.extractText(extractOffset, Math.min(hwNumLength, answer.length - extractOffset), answer);
                log.isDebugEnabled();
                hwNumLength = getIntVariable("HwrNumLength");
                hwrNumber = VagCommonIdent.extractText(extractOffset, Math.min(hwNumLength, answer.length - extractOffset), answer);
                log.isDebugEnabled();
                identValues = new ArrayList();
                identValues.add(ident);
                identValues.add(hwrNumber);
                identResults.informativeIdents = identValues;
                identResults.identified = true;
                // @formatter:off
            } else if ("ph43_2.dl".equals(phName)) {
                // @formatter:on
                protocol = "KWP2000";
                ByteArray setCominitAttrsRequest = new ByteArray("1a 9b");
                answer = VagCommonIdent.sendRequest(cll, setCominitAttrsRequest);
                if (answer == null || (answer.length > 0 && answer.byteAt(0) == 0x7F)) {
                    throw new CouldNotIdentifyVariantException("The PH43 comInit data is not available");
                }
                responses.add(answer);
                // Start ident location on KL
                extractOffset = getIntVariable("IdentInitialByte_KWP2K_KL_43") - 3;
                hwNumLength = getIntVariable("EcuidentLength");
                ident = VagCommonIdent.extractText(extractOffset, hwNumLength, (ByteArray) responses.get(0));
                log.isDebugEnabled();
                hwNumLength = getIntVariable("HwrNumLength");
                hwrNumber = VagCommonIdent.extractText(extractOffset, hwNumLength, (ByteArray) responses.get(0));
                // A partly printable or short hardware number is discarded rather than shown
                // truncated.
                if (hwrNumber.length() != hwNumLength) {
                    hwrNumber = "";
                }
                log.isDebugEnabled();
                identValues = new ArrayList();
                identValues.add("");
                identValues.add(hwrNumber);
                identResults.informativeIdents = identValues;
                identResults.variantKnown = true;
            } else {
                // Any other protocol handler ends identification with an exception.
                String message = "Not yet implemented: " + phName;
                throw new CouldNotIdentifyVariantException(message);
            }
            // Remove spaces defined by application data
            if (getBooleanVariable("IdentTrimSpace")) {
                ident = ident.replaceAll(" ", "");
            }
            // Add country specialization
            if (getBooleanVariable("VAG_COUNTRY_RESTRICTED_ON_VARIANT_LEVEL")) {
                String contractLabel = (String) variables.get("VAG_CONTRACT_LABEL");
                // The contract label is appended only when the licence holds that contract; a null
                // label is passed on to isCountryAllowed.
                if (licence != null && licence.isCountryAllowed(contractLabel)) {
                    ident += "_" + contractLabel;
                }
            }
            log.isDebugEnabled();
            return ident;
        } catch (EcuException primitiveExcept) {
            throw new CouldNotIdentifyVariantException("Could not identify"
                + " variant cause of an ComPrimitiveException", primitiveExcept);
        }

    }

    /**
     * Returns whether the ECU reports the flag 280 (0x118).
     * @return true if the flag exists
     * @throws VciException
     * @throws InterruptedException
     */
    public final boolean hasEcuFlag() throws VciException, InterruptedException {

        // @formatter:off
        if ("ph41_2.dl".equals(phName) || "phc_8.dl".equals(phName)) {
            // @formatter:on
            // Ask for ECU flags
            ByteArray request = new ByteArray("31 b8 00 00");
            ByteArray answer;
            try {
                answer = VagCommonIdent.sendRequest(cll, request);
                if (answer != null) {
                    // search for the value 280 (= 0x118) in the answer
                    for (int byteAt = 4; byteAt <= answer.length; byteAt += 2) {
                        if (((answer.byteAt(byteAt - 2)) << 8) + (answer.byteAt(byteAt - 1)) == 280) {
                            return true;
                        }
                    }
                } else {
                    log.isDebugEnabled();
                }
            } catch (EcuException e) {
                if (log.isErrorEnabled()) {
                    log.error("Error No ECU answer for the request 31 B8 00 00: {}", e);
                }
            }
        }
        return false;
    }

    /**
     * Method to get integer value of the specified variable. In case the variable is not defined or if the value is not integer
     * an exception is thrown.
     *
     * @param name
     *     name of the variable
     * @return value of the variable
     * @throws CouldNotIdentifyVariantException
     */
    private int getIntVariable(final String name) throws CouldNotIdentifyVariantException {
        // First check if variable is defined
        if ((String) variables.get(name) == null) {
            throw new CouldNotIdentifyVariantException(
                "The ident sessons context variable  " + name + " is not defined in the data");
        }
        // Try to convert it to int. If not possible this will throw an
        // exception
        try {
            // A value that is not a whole decimal number, such as "3 ", fails identification.
            return Integer.parseInt((String) variables.get(name));
        } catch (NumberFormatException numberFormatException) {
            throw new CouldNotIdentifyVariantException("Could not identify"
                + " variant cause of an NumberFormatException", numberFormatException);
        }

    }

    /**
     * Method to get boolean value of the specified variable. If the variable is not defined or if the value is not boolean false
     * will be returned.
     *
     * @param name
     *     name of the variable
     * @return value of the variable
     */
    private boolean getBooleanVariable(final String name) {

        // First check if variable is defined
        if ((String) variables.get(name) != null) {
            // Only "true", ignoring case, gives true; any other text gives false.
            return Boolean.parseBoolean((String) variables.get(name));
        } else {

            return false;
        }

    }

}
