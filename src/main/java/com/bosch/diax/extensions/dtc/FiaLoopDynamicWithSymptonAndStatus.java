/*
 * Reads the ECU's read-DTC response and turns each entry under the configured loop node into a Dtc
 * built from its DTC value, its symptom byte and an optional status byte. getTemplateDtcs first
 * looks up the trouble-code table with a "DTC_symptom" key and then with the bare DTC. When
 * neither key matches, it adds a placeholder Dtc only if unknown DTCs are to be displayed. Status
 * text comes from a variant parameter whose name is the status byte name plus the byte's hex
 * value. readFreezeFrames runs every freeze-frame service defined for the variant for a DTC passed
 * to it and wraps each result with the responding ECU address.
 */
package com.bosch.diax.extensions.dtc;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.dtc.DDOReadDTC;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.darth.model.ecu.service.DDOFreezeFrameServiceCall;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.api.DtcStatus;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.base.impl.ByteEcuAddress;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.FreezeFrameReader;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.dtctemplates.AbstractDtcTemplate;
import com.bosch.diax.divaa.impl.dtctemplates.ConvertDtcBytesToObdHexDec;
import com.bosch.diax.divaa.impl.dtctemplates.DtcTemplateException;
import com.bosch.diax.divaa.impl.dtctemplates.FreezeFrameDataImpl;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;

import java.math.BigInteger;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FiaLoopDynamicWithSymptonAndStatus extends AbstractDtcTemplate implements FreezeFrameReader {

    private Logger logger = LoggerFactory.getLogger(getClass());

    public FiaLoopDynamicWithSymptonAndStatus(DivaaVariantImpl variant, Application application, EcuContainer ecuContainer) {
        super(variant, application, ecuContainer);
    }

    @Override
    public final ArrayList getTemplateDtcs() throws DtcTemplateException {
        ArrayList<Dtc> dtcs = new ArrayList<Dtc>();

        EcuResult response = readDtcResult();

        // The comparison mode comes from getTemplateVariable rather than requireTemplateVariable;
        // any value other than HEX (ignoring case) selects the decimal key path below.
        String dtcComparison = getTemplateVariable("DTA_COMP_DTC_COMPARISON");
        String displayUnknownDtc = requireTemplateVariable("DTA_BOOL_DISPLAY_UNKNOWN_DTC");
        String unknownDtcDisplay = requireTemplateVariable("DTA_COMP_UNKNOWN_DTC_DISPLAY");

        // A null response payload is replaced by the nil DRO, so the lookups below work on that
        // object instead of dereferencing null.
        DRO data = response.data == null ? DRO.getNil() : response.data;
        DRO loopNode = data.findDescendant(requireTemplateVariable("DTA_SER_LOOPNAME"));

        for (DRO loopItem : loopNode.getChildren()) {
            DRO dtcNode = loopItem.findDescendant(requireTemplateVariable("DTA_SER_DTC_BYTE_NAME"));
            DRO symptomNode = loopItem.findDescendant(requireTemplateVariable("DTA_SER_SYMPTOM_BYTE_NAME"));

            // Read dtc status
            DtcStatus st = null;
            String state = null;
            String template = null;
            // The template variables in this loop are fetched again for every loop item rather
            // than once before the loop.
            String statusByteName = requireTemplateVariable("DTA_SER_STATUS_BYTE_NAME");
            BigInteger statusByte = null;
            if (statusByteName != null && statusByteName.length() > 0) {
                statusByte = loopItem.findDescendant(statusByteName).getBigInteger();
            }
            if (statusByte != null) {
                int statusByteInt = statusByte.intValue();
                // The status byte becomes two upper-case hex digits that select a variant
                // parameter, e.g. name DTC_STATUS and value 8 give the parameter DTC_STATUS_08.
                String statusHex = String.format("%02X", statusByteInt);
                state = variant.getParameter(statusByteName + "_" + statusHex);
                if (state != null) {
                    template = state;

                }

            }
            // Without a matching parameter st stays null, so the Dtc built below carries no
            // status.
            if (template != null && template.length() > 0) {

                TextValueImpl text = TextHelper.createTextValue(this.application, this.ecuContainer, template);
                st = new DtcStatus(text, null, null);
            }


            BigInteger bigDtc = dtcNode.getBigInteger();
            BigInteger bigSymptom = symptomNode.getBigInteger();

            // An entry is used only when both the DTC and the symptom values are present;
            // otherwise it produces no Dtc.
            if (bigDtc != null && bigSymptom != null) {
                // The symptom is written as upper-case hex padded to at least two digits, e.g. 0xA
                // gives "0A"; wider values keep all their digits.
                String symptomTemplate = bigSymptom.toString(16).toUpperCase();
                while (symptomTemplate.length() < 2) {
                    symptomTemplate = "0" + symptomTemplate;
                }

                String dtc = null;
                String displayDtc = null;
                // In both modes a DTC value of zero is skipped, so zero entries never reach the
                // lookup.
                if ("HEX".equalsIgnoreCase(dtcComparison)) {
                    if (BigInteger.ZERO.equals(bigDtc)) {
                        continue;
                    }
                    dtc = ConvertDtcBytesToObdHexDec.formatDtcValue(dtcComparison, bigDtc, 4) + "_" + symptomTemplate;
                    displayDtc = ConvertDtcBytesToObdHexDec.formatDtcValue(dtcComparison, bigDtc, 4);

                } else {
                    if (BigInteger.ZERO.equals(bigDtc)) {
                        continue;
                    }
                    // In decimal mode, DTC 4660 with symptom 0x0A gives the key "4660_0A" and the
                    // fallback key "4660".
                    dtc = bigDtc.toString(10) + "_" + symptomTemplate;
                    displayDtc = bigDtc.toString(10);
                }

                // The key with the symptom is tried first; the bare DTC is the fallback used by
                // the next branch.
                DDOTroubleCode troubleCode = getTroubleCode(dtc);
                DDOTroubleCode unknownTroubleCode = getTroubleCode(displayDtc);
                Dtc result = null;
                String freezeframeRecordIdentifier = null;

                String readFreezeframe = requireTemplateVariable("DTA_BOOL_FREEZEFRAME");
                if ("TRUE".equalsIgnoreCase(readFreezeframe)) {
                    // The freeze-frame record identifier is always the decimal form of the DTC,
                    // whatever the comparison mode.
                    freezeframeRecordIdentifier = bigDtc.toString();
                } else {
                    if (logger.isDebugEnabled()) {
                    }
                }

                if (troubleCode != null) {
                    String subtype = troubleCode.subtype;
                    // Major and minor texts are built from "@" plus the table's text references,
                    // each paired with the high or low number.
                    TextValueImpl major = TextHelper.createTextValueWithNumber(application, ecuContainer, "@" + troubleCode.major, troubleCode.high);
                    TextValueImpl minor = TextHelper.createTextValueWithNumber(application, ecuContainer, "@" + troubleCode.minor, troubleCode.low);
                    result = new Dtc(subtype, major, minor, st, freezeframeRecordIdentifier, true);

                    if (logger.isDebugEnabled()) {
                    }
                    dtcs.add(result);
                } else if (unknownTroubleCode != null) {
                    TextValueImpl major = TextHelper.createTextValueWithNumber(application, ecuContainer, "@" + unknownTroubleCode.major, unknownTroubleCode.high);
                    TextValueImpl minor = TextHelper.createTextValueWithNumber(application, ecuContainer, "@" + unknownTroubleCode.minor, unknownTroubleCode.low);
                    String subtype = unknownTroubleCode.subtype;
                    result = new Dtc(subtype, major, minor, st, freezeframeRecordIdentifier, true);

                    if (logger.isDebugEnabled()) {
                    }
                    dtcs.add(result);
                } else if ("TRUE".equalsIgnoreCase(displayUnknownDtc)) {
                    // An unknown DTC is formatted by the unknown-display mode and gets no texts,
                    // no status, no freeze-frame identifier and a false flag.
                    String subtype = ConvertDtcBytesToObdHexDec.formatDtcValue(unknownDtcDisplay, bigDtc, 4);
                    result = new Dtc(subtype, null, null, null, false);
                    if (logger.isWarnEnabled()) {
                        logger.warn("Unknown Trouble code: DTC={}", subtype, result);
                    }
                    dtcs.add(result);
                } else {
                    if (logger.isWarnEnabled()) {
                        // With unknown-DTC display off, an unmatched DTC is only logged and left
                        // out of the result.
                        logger.warn("Ignoring the unknown DTC code: pc={}", displayDtc);
                    }
                }

            } else {
                if (logger.isDebugEnabled()) {
                }
            }
        }

        return dtcs;

    }

    @Override
    public final ArrayList readFreezeFrames(Dtc param) throws FunctionException, ZengineException {
        ArrayList freezeFrames = new ArrayList();
        String readFreezeframe = requireTemplateVariable("DTA_BOOL_FREEZEFRAME");
        // Freeze frames are read only when the template enables them and the given Dtc is marked
        // known; otherwise the returned list is empty.
        if ("TRUE".equalsIgnoreCase(readFreezeframe) && param.known) {
            String variantName = variant.getName();
            DDOReadDTC readDTC = variant.getImpl().getEcuContainer().getReadDtc(variantName);
            // A variant without a read-DTC definition or without a freeze-frame service list makes
            // this call fail instead of returning an empty list.
            if (readDTC == null || readDTC.freezeFrames == null) {
                throw new FunctionException("No service is defined in read freezeframe tab");
            }
            for (DDOFreezeFrameServiceCall ffService : readDTC.freezeFrames) {

                EcuResults ecuResults = readFreezeFrame(ffService, param);

                // Only the first ECU result supplies the address; with no results or no ECU
                // response, ByteEcuAddress.DEFAULT is used.
                EcuResult ecuResult = ecuResults.results.size() == 0 ? null : ecuResults.results.get(0);

                // String.valueOf turns a null service name into the text "null" rather than
                // failing.
                TextValueImpl description = TextHelper.createTextValue(application, ecuContainer, String.valueOf(ffService.serviceName));

                ArrayList ffv = toFreezeFrameValues(ecuResults);

                freezeFrames.add(new FreezeFrameDataImpl(ecuResult == null || ecuResult.ecuResponse == null ? ByteEcuAddress.DEFAULT : ecuResult.ecuResponse.ecuAddress, param, ffv, description));
            }
        } else {
            if (logger.isDebugEnabled()) {

            }
        }

        return freezeFrames;

    }

}
