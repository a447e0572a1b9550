package com.bosch.diax.divaa.impl.ident.common;

import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.CouldNotIdentifyVariantException;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.EcuResponses;
import com.bosch.diax.pdu.comlink.impl.CllHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RenCommonIdentTemplate {
    /**
     * Only the first three characters of a VIN are checked against this list; entries are
     * three-character prefixes separated by "-".
     */
    private static final List<String> vinPrefixes = Arrays.asList("VF1-VF2-VF6-VF8-VFA-8A1-93Y-9FB-9U5-KNM-L56-VMK-UU1-VNE-1XM-VR5-X7L-VS5-VSY-VM1-VX1-1J4-1JE-4J4-VSK".split("-"));

    private Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Every ECU answer read during identification is appended here in send order, including empty
     * ones from sendRequest.
     */
    public ArrayList responses = new ArrayList();

    private LinkedHashMap variables;

    private Application application;

    private ComLogicalLink cll;

    /**
     * Constructor.
     *
     * @param vars
     *     List of session context variables
     * @param comLogicalLink
     *     comLogicalLink to be used
     * @param application
     *     application object
     */
    public RenCommonIdentTemplate(final LinkedHashMap vars, final ComLogicalLink comLogicalLink, final Application application) {
        variables = vars;
        this.application = application;
        cll = comLogicalLink;
    }

    /**
     * Sends some ident requests to the ECU and returns the ident built from the diag version and the VIN. Some helper
     * calls might be sent first for intialisation of the ECU.
     *
     * @return the ident string
     * @throws CouldNotIdentifyVariantException
     * @throws VciException
     * @throws InterruptedException
     */
    public final String identifyVariant() throws CouldNotIdentifyVariantException,
            VciException, InterruptedException {
        ByteArray mobRequest;
        ByteArray mobResponse;
        String ident = null;
        boolean isVinValid = true;
        try {
            mobRequest = new ByteArray("21 80");
            mobResponse = sendRequest(cll, mobRequest);
            responses.add(mobResponse);
            // The diag version is the byte at index 7, so at least 8 bytes are needed; otherwise
            // ident stays null and later appends produce "null" followed by the VIN digits.
            if (mobResponse.length > 7) {
                ident = String.format("%02X", mobResponse.byteAt(7) & 0xFF);
            } else {
                log.warn("Received less number of bytes from ECU for the diag version request 21 80: {}", mobResponse);
            }
            // A VIN already present in the application properties is used as is when it is valid,
            // so no 21 81 request is sent.
            String vin = application.getProperties().getProperty("VIN_NUMBER");
            if (vin == null) {
                log.warn("VIN from OBDII is null");
            }
            if (vin == null || !isValidVin(vin)) {
                // Try 0x2181
                mobRequest = new ByteArray("21 81");
                mobResponse = sendRequest(cll, mobRequest);
                responses.add(mobResponse);
                // parseVin returns an empty string on a negative or short response, which
                // isValidVin rejects.
                vin = parseVin(mobResponse);
                // Keeps the first 21 81 result so it can be restored if both retries with other
                // CAN ids fail.
                String obdVin = vin;
                if (!isValidVin(vin) && cll.isConnected()) {
                    // Try again with different flow control ID
                    isVinValid = false;
                    // Each of these frames changes the link setup and is sent in this order; only
                    // the final 21 81 answer is kept in responses.
                    mobRequest = new ByteArray("ff ff 00 08 00 00");
                    CllHelper.sendAndReceive(cll, mobRequest);
                    mobRequest = new ByteArray("ff ff 00 02 4D 07 6D 07 00 00 ff");
                    CllHelper.sendAndReceive(cll, mobRequest);
                    mobRequest = new ByteArray("ff ff 00 0E 10 C0");
                    CllHelper.sendAndReceive(cll, mobRequest);
                    mobRequest = new ByteArray("ff ff 00 0E 21 81");
                    mobResponse = sendRequest(cll, mobRequest);
                    responses.add(mobResponse);
                    vin = parseVin(mobResponse);
                    if (!isValidVin(vin)) {
                        // Try again with different flow control ID
                        mobRequest = new ByteArray("ff ff 00 02 43 07 63 07 00 00 ff");
                        CllHelper.sendAndReceive(cll, mobRequest);
                        mobRequest = new ByteArray("ff ff 00 0E 10 C0");
                        CllHelper.sendAndReceive(cll, mobRequest);
                        mobRequest = new ByteArray("ff ff 00 0E 21 81");
                        mobResponse = sendRequest(cll, mobRequest);
                        responses.add(mobResponse);
                        vin = parseVin(mobResponse);
                        if (!isValidVin(vin)) {
                            // fall back to the value of the first 0x2181 request
                            vin = obdVin;
                        } else {
                            if (log.isDebugEnabled()) {
                            }
                        }
                    } else {
                        log.isDebugEnabled();
                    }
                    // Reset the connection flags for the next request
                    mobRequest = new ByteArray("ff ff 00 08 E8 03");
                    CllHelper.sendAndReceive(cll, mobRequest);
                } else {
                    log.isDebugEnabled();
                }
            }
            // Append the vehicle id from the VIN, if one was read
            if (!"".equals(vin)) {
                String idSetting = getSessionVariable("RenAllIdents_VehicleId2Bytes");
                // Characters 3 and 4 of the VIN form the 2-digit id, character 4 alone the 1-digit
                // id; for "VF1AB..." these are "AB" and "B".
                String identTwoDigits = ident + vin.substring(3, 5); // 2-digit vehicleID
                ident = idSetting.equalsIgnoreCase("true") ? identTwoDigits
                        : ident + vin.substring(4, 5); // 1-digit vehicleID
                // The body codes for which the 2-digit vehicle id is used
                String validBodyCodes = getSessionVariable("RenVINBodyCodes");
                String bodyCode = vin.substring(3, 4);
                // The setting is read as single body code characters at even positions, e.g. "A,B"
                // gives "A" and "B"; the value "FALSE" turns the check off.
                if (!validBodyCodes.equalsIgnoreCase("FALSE")) {
                    for (int i = 0; i < validBodyCodes.length(); i += 2) {
                        if (validBodyCodes.substring(i, i + 1).equals(bodyCode)) {
                            ident = identTwoDigits;
                            break;
                        }
                    }
                }
            }
            // Runs only after the retry frames were sent, to put back the request and response CAN
            // ids of the session.
            if (!isVinValid) {
                // Restore the request/response CAN ids of the session
                if (cll.isConnected()) {
                    String reqCID = getSessionVariable("RenaultRequestCANId");
                    String resCID = getSessionVariable("RenaultResponseCANId");
                    // A 3-digit hex CAN id is split into its low byte and high nibble; "74D"
                    // becomes "4D 07". The settings must have at least 3 characters.
                    String rCID1 = reqCID.substring(1, 3);
                    String rCID0 = reqCID.substring(0, 1);
                    String resCID1 = resCID.substring(1, 3);
                    String resCID0 = resCID.substring(0, 1);
                    String unblockRequest = "ff ff 00 02 " + rCID1 + " 0" + rCID0 + " " + resCID1 + " 0" + resCID0 + " 00 00 FF";
                    mobRequest = new ByteArray(unblockRequest);
                    CllHelper.sendAndReceive(cll, mobRequest);
                    // and restart the connection
                    mobRequest = new ByteArray("ff ff 00 0E 10 C0");
                    CllHelper.sendAndReceive(cll, mobRequest);
                }
            }
        } catch (EcuException primitiveExcept) {
            throw new CouldNotIdentifyVariantException("Could not identify variant cause of an exception", primitiveExcept);
        } catch (Exception caught) {
            // IOException reaches here undeclared from the callees
            if (!(caught instanceof IOException)) {
                throw caught;
            }
            final IOException e = (IOException) caught;
            throw new CouldNotIdentifyVariantException("Could not identify variant cause of an exception", e);
        }
        return ident;
    }

    /**
     * Send a request to an ECU.
     *
     * @param cll
     *     CommunicationPrimitiveLink channel
     * @param request
     *     request ByteArray
     * @return the answer ByteArray from ECU
     * @throws EcuException
     *     if communication failed
     * @throws VciException
     *     if the VCI was disconnected
     * @throws InterruptedException
     *     if the Thread was interrupted
     */
    private ByteArray sendRequest(final ComLogicalLink cll, final ByteArray request) throws EcuException, VciException, InterruptedException {
        // Never returns null: a missing answer gives an empty ByteArray, so callers can read
        // length directly.
        EcuResponses responses = CllHelper.sendAndReceive(cll, request);
        ByteArray mobResponse = new ByteArray();
        if (responses.responses.size() > 0 && responses.responses.get(0) != null) {
            mobResponse = responses.responses.get(0).response;
        } else {
            if (log.isErrorEnabled()) {
                log.error("Error No ECU answer: {}", responses);
            }
        }
        return mobResponse;
    }

    /**
     * Check VIN for validity. Checks only length and authority code prefix.
     *
     * @param vin
     *     Vehicle Identification Number
     * @return true if VIN is valid, else false
     */
    private static boolean isValidVin(final String vin) {
        // Only checks length 17 and the prefix list; no check digit or character set check.
        return vin != null && vin.length() == 17 && vinPrefixes.contains(vin.subSequence(0, 3));
    }

    /**
     * Parse VIN from response.
     *
     * @param response
     *     ByteArray response from ECU
     * @return string extracted from given response
     */
    private String parseVin(final ByteArray response) {
        StringBuilder vin = new StringBuilder();
        // A first byte of 0x7F is treated as a negative response and gives an empty VIN.
        if (response.length > 0 && (response.byteAt(0) == 0x7F)) {
            log.warn("Response was a negative response (ignored): {}", response);
        } else if (response.length >= 18) {
            // use response[2..18] as vin
            for (int i = 2; i < 19; i++) {
                vin.append((char) response.byteAt(i));
            }
        } else {
            log.warn("Less number of bytes received form ECU for vin request: {}", response);
        }
        return vin.toString();
    }

    /**
     * Method to get value of the specified variable. In case the variable is not defined an exception is thrown.
     *
     * @param name
     *     name of the variable
     * @return value of the variable
     * @throws CouldNotIdentifyVariantException
     */
    private String getSessionVariable(final String name) throws CouldNotIdentifyVariantException {
        // First check if variable is defined
        if ((String) variables.get(name) == null) {
            throw new CouldNotIdentifyVariantException("The ident sessions context variable  " + name + " is not defined in the data");
        }
        return (String) variables.get(name);
    }
}
