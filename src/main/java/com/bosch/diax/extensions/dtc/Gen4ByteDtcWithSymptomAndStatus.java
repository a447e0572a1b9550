/*
 * Turns a read-DTC response into Dtc entries. Each record under the configured loop node carries a
 * trouble-code value, a symptom byte and an optional status byte. For each record, the code joined
 * with its symptom byte is looked up first, then the code alone. If neither matches, an unknown
 * entry may be reported instead. The status byte becomes text through a variant parameter. The
 * symptom byte becomes text through the status-byte list kept in the read-DTC definition's extra
 * data.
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
import com.bosch.diax.divaa.impl.dtctemplates.AbstractDtcTemplate;
import com.bosch.diax.divaa.impl.dtctemplates.ConvertDtcBytesToObdHexDec;
import com.bosch.diax.divaa.impl.dtctemplates.DtcTemplateException;
import com.bosch.diax.divaa.zengine.api.EcuResult;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Gen4ByteDtcWithSymptomAndStatus extends AbstractDtcTemplate {

    private Logger log = LoggerFactory.getLogger(this.getClass());

    public Gen4ByteDtcWithSymptomAndStatus(final DivaaVariantImpl variant,
            final Application api, final EcuContainer ecu) {
        super(variant, api, ecu);
    }


    @Override
    public final ArrayList getTemplateDtcs()
            throws DtcTemplateException {


        // Entries are added in the order of the loop node's children. A record whose code value is
        // null or zero adds nothing.
        ArrayList dtcs = new ArrayList();

        EcuResult ecuResult = readDtcResult();

        String loopName = requireTemplateVariable("DTA_SER_LOOPNAME");
        String dtcByteName =
                requireTemplateVariable("DTA_SER_DTC_BYTE_NAME");
        String symptombytedroName =
                requireTemplateVariable("DTA_SER_DTC_BYTE_TYPE_NAME");
        // Only the status byte name comes from getTemplateVariable rather than
        // requireTemplateVariable, and the check below tests it for null and empty before it is
        // used.
        String statusdroName =  getTemplateVariable("DTA_SER_STATUS_BYTE_NAME");
        String dtccomp =  requireTemplateVariable("DTA_COMP_DTC_COMPARISON");

        String displayUnknownDtc =
                requireTemplateVariable("DTA_BOOL_DISPLAY_UNKNOWN_DTC");
        String displayUnknownDtcFormat =
                requireTemplateVariable("DTA_COMP_UNKNOWN_DTC_DISPLAY");

        // A response without data is replaced by DRO's nil node, so the lookups below work on that
        // node rather than on a null reference.
        DRO parent = ecuResult.data != null
                ? ecuResult.data : DRO.getNil();
        DRO loop = parent.findDescendant(loopName);

        List<DRO> dtcDros = loop.getChildren();
        for (DRO dtcDro : dtcDros) {
            DRO pcNode = dtcDro.findDescendant(dtcByteName);
            DRO symbtomByte = dtcDro.findDescendant(symptombytedroName);
            DRO stuatsByte = dtcDro.findDescendant(statusdroName);

            BigInteger pcBignumberval = pcNode.getBigInteger();
            BigInteger symByte = symbtomByte.getBigInteger();
            Number statusbytebignumberval = stuatsByte.getBigInteger();

            TextValueImpl statusByteTextValue = null;

            // The status key is the configured name, an underscore, and the byte as two upper-case
            // hex digits. For example, name S with byte 0x2F reads parameter "S_2F". If no such
            // parameter exists, the status text stays null.
            if (statusdroName != null
                    && !"".equals(statusdroName) && !stuatsByte.equals(DRO.NIL)) {
                String statusbyteText = String.format("%02X",
                        statusbytebignumberval.intValue());
                String statusliterealKey =
                        variant.getParameter(statusdroName + "_"
                                + statusbyteText);
                if (statusliterealKey != null) {
                    statusByteTextValue = TextHelper.createTextValue(application,
                            ecuContainer, statusliterealKey);
                }
            }


            // Only the first status part is filled. The same DtcStatus object is attached to a
            // record's entry whichever lookup matches.
            DtcStatus status = new DtcStatus(statusByteTextValue, null, null);

            // check whether dtc code contains symptom information
            String symByteAsHexText = String.format("%02X",
                    symByte.intValue());


            // A null code value only reaches a debug check, and a zero value skips the record, so
            // only nonzero codes are looked up.
            if (pcBignumberval == null) {
                log.isDebugEnabled();
            } else if (!BigInteger.ZERO.equals(pcBignumberval)) {
                String pcAsText;
                String pcAsValue;
                // Two keys are built. pcAsText is the code followed by the symptom byte, which
                // formatDtcValue renders as HEX with width 2. pcAsValue is the code alone. With
                // HEX comparison the code is also formatted by formatDtcValue with width 4;
                // otherwise it is plain decimal, so 0x1234 becomes "4660".
                if ("HEX".equals(dtccomp)) {
                    pcAsText = ConvertDtcBytesToObdHexDec.formatDtcValue("HEX",
                            pcBignumberval, 4)
                            + ConvertDtcBytesToObdHexDec.formatDtcValue("HEX",
                            symByte, 2);
                    pcAsValue = ConvertDtcBytesToObdHexDec.formatDtcValue("HEX",
                            pcBignumberval, 4);
                } else {
                    pcAsText = pcBignumberval.toString()
                            + ConvertDtcBytesToObdHexDec.formatDtcValue("HEX",
                            symByte, 2);
                    pcAsValue = pcBignumberval.toString();
                }
                // Both lookups run before any branch. A match on the combined key wins over a
                // match on the code alone.
                DDOTroubleCode tcode = getTroubleCode(pcAsText);

                DDOTroubleCode tcodehex = getTroubleCode(pcAsValue);

                // On a combined match, both texts come from the trouble code's own text and detail
                // ids, because the symptom is already part of the matched code.
                if (tcode != null) {
                    String dtc = tcode.code;
                    TextValueImpl errorDetailTcode =
                            TextHelper.createTextValueWithNumber(application, ecuContainer,
                                    "@"
                                            + tcode.textId, tcode.textNumber);
                    TextValueImpl errorDetailTcodehex =
                            TextHelper.createTextValueWithNumber(application, ecuContainer,
                                    "@"
                                            + String.valueOf(tcode.detailTextId),
                                    tcode.detailTextNumber);

                    Dtc fd = new Dtc(dtc, errorDetailTcode, errorDetailTcodehex,
                            null, null, true);
                    log.isDebugEnabled();
                    fd.status = status;
                    dtcs.add(fd);


                } else if (tcodehex != null) {
                    // On a code-only match, the second text describes the symptom byte through
                    // getStatusText instead of the code's detail text.
                    TextValueImpl symTextValuehex = getStatusText(symByteAsHexText);
                    TextValueImpl errorDetailTcodehex =
                            TextHelper.createTextValueWithNumber(application, ecuContainer, "@"
                                            + tcodehex.textId,
                                    tcodehex.textNumber);
                    Dtc fd = new Dtc(tcodehex.code, errorDetailTcodehex,
                            symTextValuehex, null, null, true);
                    log.isDebugEnabled();
                    fd.status = status;
                    dtcs.add(fd);

                } else {
                    // Unknown codes are reported only when the flag is TRUE in any case. OBD and
                    // HEX use formatDtcValue with width 4; any other format gives the decimal
                    // value. Unlike known codes, these entries get no status and are built with
                    // known set to false.
                    if ("TRUE".equalsIgnoreCase(displayUnknownDtc)) {
                        String dtc;
                        if ("OBD".equals(displayUnknownDtcFormat)
                                || "HEX".equals(displayUnknownDtcFormat)) {
                            dtc = ConvertDtcBytesToObdHexDec.formatDtcValue(
                                    displayUnknownDtcFormat, pcBignumberval, 4);
                        } else {
                            dtc = pcBignumberval.toString();
                        }
                        TextValueImpl symTextValuehex = getStatusText(symByteAsHexText);
                        Dtc fd = new Dtc(dtc, null, symTextValuehex, null,
                                false);
                        log.warn("Unknown Trouble code: DTC={}", fd);
                        dtcs.add(fd);
                    } else {
                        log.warn("Ignoring the unknown DTC code: pc={}", pcAsText);
                    }
                }
            }
        }
        return dtcs;
    }

    private TextValueImpl getStatusText(final String symByteAsText) {
        TextValueImpl tvi;
        // The cast requires the read-DTC extra data to hold DDOStatusByte items.
        List<DDOStatusByte> list = (List<DDOStatusByte>) readDtc.extraData;
        Map<String, DDOStatusByte> map =
                new HashMap<String, DDOStatusByte>();
        for (DDOStatusByte sb : list) {
            map.put(sb.label, sb);
        }

        if (map.containsKey(symByteAsText)) {
            DDOStatusByte sb = map.get(symByteAsText);
            tvi = TextHelper.createTextValueWithNumber(application, ecuContainer, sb.meaning,
                    sb.mask);
        } else if (map.containsKey("XX")) {
            DDOStatusByte sb = map.get("XX");
            tvi = TextHelper.createTextValueWithNumber(application, ecuContainer, sb.meaning,
                    sb.mask);
        } else {
            tvi = TextHelper.createTextValuePair(application, ecuContainer, "@16630",
                    " (" + symByteAsText + ")");
        }

        return tvi;
    }

}
