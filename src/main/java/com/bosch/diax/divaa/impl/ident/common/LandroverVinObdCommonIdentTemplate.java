/*
 * Takes the VIN from the VIN_NUMBER application property and reduces it to the characters chosen
 * by the Position session variable, without asking any ECU for the VIN. identifyVin throws when
 * the property is missing and stores an accepted VIN in the link context. It can blank the result
 * when the gateway's first answer byte differs from GatewayResponseSid, and finally appends the
 * VIN's UTF-8 bytes to responseList.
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class LandroverVinObdCommonIdentTemplate.
 * 
 */
public class LandroverVinObdCommonIdentTemplate {
    private final static String[] vinPrefixes = {"SAL", "SAJ", "L2C", "SAD"};

    /**
     * The logger.
     */
    private Logger logger = LoggerFactory.getLogger(getClass());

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
    private String positionSpec;

    /**
     * Cursor into positionSpec for identifyVin, moved two characters per pair and set to zero only
     * at construction.
     */
    private int positionIndex = 0;

    /**
     * Instantiates a new OBD VIN ident template.
     *
     * @param sessionContext
     *            the session context
     */
    public LandroverVinObdCommonIdentTemplate(final LinkedHashMap sessionContext, final ComLogicalLink cll, final Application application) {

        this.application = application;
        this.responseList = new ArrayList();
        this.sessionContext = sessionContext;
        this.comLink = cll;
        this.responseList = new ArrayList();

        Collections.addAll(vinPrefixList, vinPrefixes);
    }

    /**
     * Identify vin.
     *
     * @return the string
     */
    public final String identifyVin() throws CouldNotIdentifyVariantException, VciException, InterruptedException {

        boolean isValidVin = false;
        // No ECU is asked for the VIN; this application property is the only source.
        String vinFromServiceRequest = application.getProperties().getProperty("VIN_NUMBER");

        logger.isDebugEnabled();

        if (vinFromServiceRequest == null) {
            logger.warn("No VIN stored in application context available");
            throw new CouldNotIdentifyVariantException("VIN from OBDII is null");
        }

        // Acceptance checks only the three-character prefix, not the VIN length.
        if (vinFromServiceRequest != null && vinFromServiceRequest.length() > 0
                && vinPrefixList.contains(vinFromServiceRequest.subSequence(0, 3))) {
            isValidVin = true;
        }

        // Writing Vin Number in Vin Register
        if (isValidVin) {
            // An unaccepted VIN leaves vin empty, but the gateway check and the response step
            // below still run.
            this.comLink.getContext().variables.put("VIN_NUMBER", vinFromServiceRequest);
            this.positionSpec = getSessionVariable("Position");
            if (this.positionSpec.length() > 1) {
                int nextIndex = 2;
                while (this.positionIndex < this.positionSpec.length()) {
                    // Two-digit, one-based positions: Position 0110 takes charAt(0) and charAt(9);
                    // positions past the VIN length are skipped.
                    int index = Integer.parseInt(this.positionSpec.substring(this.positionIndex, nextIndex));
                    if (index - 1 < vinFromServiceRequest.length()) {
                        vin = vin + vinFromServiceRequest.charAt(index - 1);
                    }
                    this.positionIndex += 2;
                    nextIndex += 2;
                }

            } else {
                vin = "";
            }
        }

        if ("TRUE".equalsIgnoreCase(getSessionVariable("IsGatewayDiagnosis"))) {
            try {
                // This fixed request is sent before the gateway request; its answer is not
                // examined.
                CllHelper.sendAndReceive(this.comLink, new ByteArray("FF FF 00 0E 10 03"));
                String gatewayRequest = getSessionVariable("GatewayRequest");

                gatewayRequest = gatewayRequest.replace("0x", "");
                gatewayRequest = gatewayRequest.replace(",", " ");
                EcuResponses gatewayResponse = CllHelper.sendAndReceive(this.comLink, new ByteArray(gatewayRequest));
                String gatewayResponseSid = getSessionVariable("GatewayResponseSid");
                // Characters 2 and 3 are taken, so a value such as 0x62 gives 62 and an expected
                // first byte of 0x62.
                gatewayResponseSid = gatewayResponseSid.substring(2, 4);
                Number integerValueServiceID = Integer.parseInt(gatewayResponseSid, 16);
                // An empty response list or a null first entry leaves vin unchanged.
                if (gatewayResponse.responses.size() > 0 && gatewayResponse.responses.get(0) != null
                        && gatewayResponse.responses.get(0).response.byteAt(0) != integerValueServiceID.intValue()) {
                    vin = "";
                }
            } catch (EcuException e) {
                if (logger.isErrorEnabled()) {
                    logger.error("No Response From the ECU for GateWay Request!", e);
                }
            }
        }

        // Generating RESPONSE
        try {
            // The raw VIN bytes are recorded even when vin was blanked or no VIN was accepted.
            ByteArray vinNumber = new ByteArray(vinFromServiceRequest.getBytes("UTF-8"));
            this.responseList.add(vinNumber);
        } catch (UnsupportedEncodingException e) {
            if (logger.isErrorEnabled()) {
                logger.error("Unsupported encoding UTF-8", e);
            }

            // Every Java platform supports UTF-8, so this branch is not reached in practice.
            vin = "";
        }
        return vin;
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
