/*
 * Reads DTC records from a loop node, skips zero entries, and builds each entry's three-part
 * status from optional byte nodes mapped to text through variant parameters. The code text is then
 * looked up as a trouble code; unmatched codes are reported as unknown or only logged. As a
 * FreezeFrameReader, it also fetches freeze frames for known DTCs. For each such DTC it runs every
 * freeze-frame service call listed in the read-DTC definition named after the variant.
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

public class GenDynamicLoop extends AbstractDtcTemplate implements FreezeFrameReader {

    private Logger log = LoggerFactory.getLogger(this.getClass());
    public GenDynamicLoop(final DivaaVariantImpl variant,
                          final Application api, final EcuContainer ecu) {
        super(variant, api, ecu);
    }

    @Override
    public final ArrayList getTemplateDtcs() throws DtcTemplateException {

        ArrayList dtcs = new ArrayList();
        EcuResult ecuResult = readDtcResult();
        DRO parent = ecuResult.data != null
                ? ecuResult.data : DRO.getNil();
        String loopName = requireTemplateVariable("DTA_SER_LOOPNAME");
        DRO loop = parent.findDescendant(loopName);
        // When this optional byte name is configured, whether a record is skipped depends on that
        // byte being zero rather than on the code value itself.
        String dtczerobytecheck = getTemplateVariable("DTA_SER_BYTE_FOR_ZERO_DTC_CHECK");
        for (DRO dtcDro : loop.getChildren()) {
            // Template variables in the loop body are fetched again for every record.
            DRO pcNode = dtcDro.findDescendant(requireTemplateVariable("DTA_SER_DTC_BYTE_NAME"));
            BigInteger pcBignumberval = pcNode.getBigInteger();
            String compare = requireTemplateVariable("DTA_COMP_DTC_COMPARISON");
            // The code text is built before the zero check, because it serves both as the lookup
            // key and as the text in the warning.
            String pcAsText = ConvertDtcBytesToObdHexDec.formatDtcValue(compare, pcBignumberval, 4);

            if (dtczerobytecheck != null) {
                DRO lrbNode = dtcDro.findDescendant(dtczerobytecheck);

                if (BigInteger.ZERO.equals(lrbNode.getBigInteger())) {
                    continue;
                }
            } else if (BigInteger.ZERO.equals(pcBignumberval)) {
                continue;
            }
            // Each of the three status parts comes from its own optional byte name. A missing name
            // or missing parameter leaves that part null.
            TextValueImpl storagest = getStatusText(dtcDro, getTemplateVariable("DTA_SER_STORAGE_STATE_STATUS_BYTE_NAME"));

            TextValueImpl errorTcode = getStatusText(dtcDro, getTemplateVariable("DTA_SER_STATUS_STATIC_SPORADIC_BYTE_NAME"));

            TextValueImpl lowerror = getStatusText(dtcDro, getTemplateVariable("DTA_SER_STATUS_ERROR_PRESENT_BYTE_NAME"));
            DtcStatus status = new DtcStatus(storagest, errorTcode, lowerror);
            DDOTroubleCode tcode = getTroubleCode(pcAsText);
            if (tcode != null) {
                String dtc = tcode.code;
                TextValueImpl errorDetail =
                        TextHelper.createTextValueWithNumber(application, ecuContainer, "@"
                                + tcode.textId, tcode.textNumber);
                TextValueImpl lyror = TextHelper.createTextValueWithNumber(application, ecuContainer, "@"
                        + tcode.detailTextId, tcode.detailTextNumber);
                String mainff = null;
                if ("TRUE".equalsIgnoreCase(requireTemplateVariable("DTA_BOOL_FREEZEFRAME"))) {
                    // The freeze-frame reference is the code value in decimal; for example, 0x1234
                    // gives "4660".
                    mainff = pcBignumberval.toString();
                } else {
                    log.isDebugEnabled();
                }
                Dtc fd = new Dtc(dtc, errorDetail, lyror, status, mainff, true);
                log.isDebugEnabled();
                dtcs.add(fd);
            } else {
                String displayUnknownDtc =
                        requireTemplateVariable("DTA_BOOL_DISPLAY_UNKNOWN_DTC");
                String displayUnknownDtcFormat =
                        requireTemplateVariable("DTA_COMP_UNKNOWN_DTC_DISPLAY");
                if ("TRUE".equalsIgnoreCase(displayUnknownDtc)) {
                    // The configured format goes straight to formatDtcValue with width 4, with no
                    // decimal fallback. Unknown entries get no status and no texts.
                    String dtc = ConvertDtcBytesToObdHexDec.formatDtcValue(displayUnknownDtcFormat, pcBignumberval, 4);
                    Dtc fd = new Dtc(dtc, null, null, null, false);
                    log.isDebugEnabled();
                    dtcs.add(fd);
                } else {

                    if (log.isWarnEnabled()) {
                        log.warn("Ignoring the unknown DTC code: pc={}", pcAsText);
                    }
                }
            }
        }

        return dtcs;
    }

    /**
     * Builds the key from the byte name, an underscore and the byte's value in two upper-case hex
     * digits, e.g. name S with 0x01 gives "S_01". A missing or empty parameter yields null, and so
     * does an empty or null byte name.
     */
    private TextValueImpl getStatusText(final DRO dro, final String txt) {
        TextValueImpl tvi = null;
        String value = null;
        if (txt != null && txt.length() > 0) {

            String bytetxt = String.format("%02X", dro.findDescendant(txt).getBigInteger().intValue());
            String temp = variant.getParameter(txt + "_" + bytetxt);
            if (temp != null) {
                value = temp;
            }
        }

        if (value != null && value.length() > 0) {
            tvi = TextHelper.createTextValue(application,
                    ecuContainer, value);
        }
        return tvi;
    }


    /**
     * Returns an empty list unless freeze frames are enabled and the DTC is known. Otherwise it
     * finds the read-DTC definition named after the variant and throws FunctionException if that
     * definition or its freeze-frame list is absent.
     */
    @Override
    public final ArrayList readFreezeFrames(final Dtc dtc)
            throws FunctionException, ZengineException {
        ArrayList ffs = new ArrayList();
        String requiredff =
                requireTemplateVariable("DTA_BOOL_FREEZEFRAME");
        if (!"TRUE".equalsIgnoreCase(requiredff)) {
            log.isDebugEnabled();
        } else if (dtc.known) {
            String functionName =
                    variant.getName();

            DDOReadDTC rd =
                    variant.getImpl()
                            .getZengine().getEcu().getEcuContainer().getReadDtc(functionName);
            if (rd != null && rd.freezeFrames != null) {
                for (DDOFreezeFrameServiceCall ffcall : rd.freezeFrames) {
                    EcuResults result = readFreezeFrame(ffcall, dtc);
                    // Only the first result supplies the ECU address. If there are no results or
                    // no ECU response, ByteEcuAddress.DEFAULT is used instead.
                    EcuResult res = result
                            .results.size() == 0 ? null
                            : result.results.get(0);
                    // The freeze-frame record's title is the text of the service call's name.
                    TextValueImpl tvi = TextHelper.createTextValue(application,
                            ecuContainer,
                            String.valueOf(ffcall.serviceName));
                    ArrayList ffsValues =
                            toFreezeFrameValues(result);
                    FreezeFrameDataImpl ffdi = new FreezeFrameDataImpl(
                            (res != null && res.ecuResponse != null)
                                    ? res.ecuResponse.ecuAddress
                                    : ByteEcuAddress.DEFAULT, dtc, ffsValues, tvi);
                    ffs.add(ffdi);
                }
            } else {
                throw new FunctionException("No service is defined in read freezeframe tab");
            }
        } else {
            log.isDebugEnabled();
        }
        return ffs;
    }
}
