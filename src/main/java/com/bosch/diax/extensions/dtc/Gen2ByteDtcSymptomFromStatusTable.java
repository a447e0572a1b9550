/*
 * Converts the read-DTC response into Dtc objects for loop items that carry a DTC value, a type
 * byte and an optional status byte. The type byte, written as two hex digits, is matched against
 * the labels of readDtc.extraData to get the Dtc's second text, with a fixed fallback text. The
 * trouble-code lookup uses only the DTC value, while unknown DTCs can carry the type hex appended
 * to their name. Freeze-frame reading is left to AbstractFreezeFrameDtcTemplate; this class only
 * sets the record identifier on known DTCs.
 */
package com.bosch.diax.extensions.dtc;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.dtc.DDOStatusByte;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.api.DtcStatus;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.dtctemplates.AbstractFreezeFrameDtcTemplate;
import com.bosch.diax.divaa.impl.dtctemplates.ConvertDtcBytesToObdHexDec;
import com.bosch.diax.divaa.impl.dtctemplates.DtcTemplateException;
import com.bosch.diax.divaa.zengine.api.EcuResult;

import java.math.BigInteger;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Gen2ByteDtcSymptomFromStatusTable extends AbstractFreezeFrameDtcTemplate {

    private Logger logger = LoggerFactory.getLogger(getClass());

    public Gen2ByteDtcSymptomFromStatusTable(DivaaVariantImpl variant, Application application, EcuContainer ecuContainer) {
        super(variant, application, ecuContainer);
    }

    @Override
    public final ArrayList getTemplateDtcs() throws DtcTemplateException {
        ArrayList<Dtc> dtcs = new ArrayList<Dtc>();

        EcuResult response = readDtcResult();
        String dtcComparison = requireTemplateVariable("DTA_COMP_DTC_COMPARISON");
        String displayUnknownDtc = requireTemplateVariable("DTA_BOOL_DISPLAY_UNKNOWN_DTC");
        String unknownDtcDisplay = requireTemplateVariable("DTA_COMP_UNKNOWN_DTC_DISPLAY");
        String read_freezeframe = requireTemplateVariable("DTA_BOOL_FREEZEFRAME");
        // The status byte name is optional here; a null or empty value disables the status lookup
        // at the check below.
        String loopstatus = getTemplateVariable("DTA_SER_STATUS_BYTE_NAME");
        String loopName = requireTemplateVariable("DTA_SER_LOOPNAME");
        String byte1name = requireTemplateVariable("DTA_SER_DTC_BYTE_NAME");
        String byte2name = requireTemplateVariable("DTA_SER_DTC_BYTE_TYPE_NAME");
        DRO data = response.data == null ? DRO.getNil() : response.data;
        DRO loopNode = data.findDescendant(loopName);

        for (DRO loopItem : loopNode.getChildren()) {
            DRO byte1Node = loopItem.findDescendant(byte1name);
            DRO byte2node = loopItem.findDescendant(byte2name);
            DRO statusnode = loopItem.findDescendant(loopstatus);

            BigInteger bigDtcbyte1 = byte1Node.getBigInteger();
            BigInteger bigDtcbyte2 = byte2node.getBigInteger();
            BigInteger bigstatusnode = statusnode.getBigInteger();

            // Read dtc status
            DtcStatus st = null;
            TextValueImpl text = null;
            String state = null;
            String template = null;

            // Status text is read only when a status name is configured and the loop item actually
            // contains that node.
            if (loopstatus != null && !"".equals(loopstatus) && !statusnode.equals(DRO.NIL)) {

                int statusByteInt = bigstatusnode.intValue();
                // E.g. status 0x24 with name ST selects the variant parameter ST_24.
                template = String.format("%02X", statusByteInt);
                state = variant.getParameter(loopstatus + "_" + template);
                if (state != null) {
                    template = state;
                    text = TextHelper.createTextValue(this.application, this.ecuContainer, template);
                }
            }
            // A DtcStatus is always created, with null text when no status parameter matched.
            st = new DtcStatus(text, null, null);

            // byte type
            template = String.format("%02X", bigDtcbyte2.intValue());
            TextValueImpl typetext = null;
            // The first extraData entry whose label equals the hex type wins; its meaning and mask
            // become the type text.
            for (DDOStatusByte type : readDtc.extraData) {
                if (template.equals(type.label)) {
                    typetext = TextHelper.createTextValueWithNumber(application, ecuContainer, type.meaning, type.mask);
                    break;
                }
            }
            if (typetext == null) {
                // Types that match no label fall back to the fixed text reference @16500.
                typetext = TextHelper.createTextValueWithNumber(application, ecuContainer, "@16500", 16500);
            }

            if (bigDtcbyte1 != null) {
                // DTC values of zero are skipped before any lookup or logging.
                if (BigInteger.ZERO.equals(bigDtcbyte1)) {
                    continue;
                }
                String dtc;
                // Only the exact upper-case value HEX selects hex formatting; anything else gives
                // the decimal string, e.g. 4660.
                if ("HEX".equals(dtcComparison)) {
                    dtc = ConvertDtcBytesToObdHexDec.formatDtcValue("HEX", bigDtcbyte1, 4);
                } else {
                    dtc = bigDtcbyte1.toString();
                }

                DDOTroubleCode troubleCode = getTroubleCode(dtc);

                if (troubleCode != null) {
                    String subtype = troubleCode.subtype;
                    String freezeframeRecordIdentifier = null;
                    if ("TRUE".equalsIgnoreCase(read_freezeframe)) {
                        freezeframeRecordIdentifier = bigDtcbyte1.toString();
                    } else {
                        if (logger.isDebugEnabled()) {
                        }
                    }
                    TextValueImpl description = TextHelper.createTextValueWithNumber(application, ecuContainer, "@" + troubleCode.major, troubleCode.high);
                    // The matched type text is the second text and the status is set afterwards,
                    // so known DTCs get st, which may have null text.
                    Dtc result = new Dtc(subtype, description, typetext, null, freezeframeRecordIdentifier, true);
                    if (logger.isDebugEnabled()) {
                    }
                    result.status = st;
                    dtcs.add(result);
                } else {
                    if ("TRUE".equalsIgnoreCase(displayUnknownDtc)) {
                        String result;
                        String subtype;
                        Dtc unknown;
                        // OBD and HEX use formatDtcValue with width 4, other modes the decimal
                        // string; the type hex is appended without a separator, e.g. 4660 and type
                        // "11" give "466011".
                        if ("OBD".equals(unknownDtcDisplay) || "HEX".equals(unknownDtcDisplay)) {
                            result = ConvertDtcBytesToObdHexDec.formatDtcValue(unknownDtcDisplay, bigDtcbyte1, 4);
                            subtype = result + template;
                        } else {
                            result = bigDtcbyte1.toString();
                            subtype = result + template;
                        }
                        // The exact value TRUE of DTA_BOOL_SYMPTOM_IN_UNKNOWN decides whether the
                        // unknown DTC's name includes the type suffix.
                        if ("TRUE".equals(requireTemplateVariable("DTA_BOOL_SYMPTOM_IN_UNKNOWN"))) {
                            unknown = new Dtc(subtype, null, null, null, false);
                        } else {
                            unknown = new Dtc(result, null, null, null, false);
                        }

                        logger.warn("Unknown Trouble code: DTC={}", unknown);
                        dtcs.add(unknown);
                    } else {
                        // With unknown-DTC display off, the unmatched DTC is only logged and not
                        // added.
                        logger.warn("Ignoring the unknown DTC code: pc={}", dtc);
                    }
                }
            }
            else {
                if (logger.isDebugEnabled()) {
                }
            }
        }
        return dtcs;
    }

}
