/*
 * Builds Dtc objects from loop items that hold a DTC value and a type byte, without reading any
 * status. The lookup key joins the DTC, formatted by the comparison mode with width 4, and the
 * type byte as hex with width 2. A match gives major and minor texts. Otherwise a placeholder is
 * added only when unknown DTCs are to be displayed. readFreezeFrames runs each freeze-frame
 * service of the variant's read-DTC definition for Dtcs marked known and returns one entry per
 * service.
 */
package com.bosch.diax.extensions.dtc;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.dtc.DDOReadDTC;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.darth.model.ecu.service.DDOFreezeFrameServiceCall;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.Dtc;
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

public class Gen3ByteDtcWithoutStatus extends AbstractDtcTemplate implements FreezeFrameReader {

    private Logger logger = LoggerFactory.getLogger(getClass());

    public Gen3ByteDtcWithoutStatus(DivaaVariantImpl variant, Application application, EcuContainer ecuContainer) {
        super(variant, application, ecuContainer);
    }

    @Override
    public final ArrayList getTemplateDtcs() throws DtcTemplateException {
        ArrayList<Dtc> dtcs = new ArrayList<Dtc>();

        EcuResult response = readDtcResult();

        DRO data = response.data == null ? DRO.getNil() : response.data;
        DRO loopNode = data.findDescendant(requireTemplateVariable("DTA_SER_LOOPNAME"));

        for (DRO loopItem : loopNode.getChildren()) {
            DRO byte1Node = loopItem.findDescendant(requireTemplateVariable("DTA_SER_DTC_BYTE_NAME"));
            DRO byte2node = loopItem.findDescendant(requireTemplateVariable("DTA_SER_DTC_BYTE_TYPE_NAME"));

            BigInteger bigDtcbyte1 = byte1Node.getBigInteger();
            BigInteger bigDtcbyte2 = byte2node.getBigInteger();

            // Read Dtc.
            String dtc;
            String dtcComparison;
            // The comparison mode, like the other template variables here, is read again for each
            // loop item.
            dtcComparison = requireTemplateVariable("DTA_COMP_DTC_COMPARISON");
            // The two formatted parts are joined with no separator, so the type byte is part of
            // every trouble-code lookup; the key is built before the zero check below.
            String devil = ConvertDtcBytesToObdHexDec.formatDtcValue(dtcComparison, bigDtcbyte1, 4) + ConvertDtcBytesToObdHexDec.formatDtcValue("HEX", bigDtcbyte2, 2);
            dtc = devil;
            // Entries with a DTC value of zero are skipped, so they add no Dtc and log nothing.
            if (BigInteger.ZERO.equals(bigDtcbyte1)) {
                continue;
            }
            DDOTroubleCode troubleCode = getTroubleCode(dtc);
            if (troubleCode != null) {
                String subtype = troubleCode.subtype;
                // Description and type texts pair "@" plus the table's major and minor references
                // with its high and low numbers.
                TextValueImpl description = TextHelper.createTextValueWithNumber(application, ecuContainer, "@" + troubleCode.major, troubleCode.high);
                TextValueImpl type = TextHelper.createTextValueWithNumber(application, ecuContainer, "@" + troubleCode.minor, troubleCode.low);
                String freezeframeRecordIdentifier = null;
                String readFreezeframe = requireTemplateVariable("DTA_BOOL_FREEZEFRAME");
                if ("TRUE".equalsIgnoreCase(readFreezeframe)) {
                    // The record identifier is the decimal DTC alone, without the type byte.
                    freezeframeRecordIdentifier = bigDtcbyte1.toString();
                } else {
                    if (logger.isDebugEnabled()) {
                    }
                }
                Dtc result = new Dtc(subtype, description, type, null, freezeframeRecordIdentifier, true);
                if (logger.isDebugEnabled()) {
                }
                dtcs.add(result);
            } else {
                // The unknown-display settings are read only on this path, after the lookup has
                // failed.
                String displayUnknownDtc = requireTemplateVariable("DTA_BOOL_DISPLAY_UNKNOWN_DTC");
                String unknownDtcDisplay = requireTemplateVariable("DTA_COMP_UNKNOWN_DTC_DISPLAY");
                if ("TRUE".equalsIgnoreCase(displayUnknownDtc)) {
                    // The unknown name uses the unknown-display mode for the DTC part but always
                    // hex for the type byte; the Dtc has no texts and a false flag.
                    String result = ConvertDtcBytesToObdHexDec.formatDtcValue(unknownDtcDisplay, bigDtcbyte1, 4) + ConvertDtcBytesToObdHexDec.formatDtcValue("HEX", bigDtcbyte2, 2);
                    Dtc unknown = new Dtc(result, null, null, null, false);
                    if (logger.isDebugEnabled()) {
                    }
                    dtcs.add(unknown);
                } else {
                    if (logger.isWarnEnabled()) {
                        // With unknown-DTC display off, the unmatched key is only logged.
                        logger.warn("Ignoring the unknown DTC code: pc={}", dtc);
                    }
                }
            }

        }
        return dtcs;
    }

    @Override
    public final ArrayList readFreezeFrames(Dtc param) throws FunctionException, ZengineException {
        ArrayList freezeFrames = new ArrayList();
        String readFreezeframe = requireTemplateVariable("DTA_BOOL_FREEZEFRAME");
        // Freeze frames are read only when the template enables them and the Dtc is marked known;
        // otherwise an empty list is returned.
        if ("TRUE".equalsIgnoreCase(readFreezeframe) && param.known) {
            String variantName = variant.getName();
            DDOReadDTC readDTC = variant.getImpl().getEcuContainer().getReadDtc(variantName);
            // A missing read-DTC definition or freeze-frame list for the variant raises
            // FunctionException.
            if (readDTC == null || readDTC.freezeFrames == null) {
                throw new FunctionException("No service is defined in read freezeframe tab");
            }
            for (DDOFreezeFrameServiceCall ffService : readDTC.freezeFrames) {
                EcuResults ecuResults = readFreezeFrame(ffService, param);
                // Only the first result's ECU address is used; with no results or no response,
                // ByteEcuAddress.DEFAULT is used.
                EcuResult ecuResult = ecuResults.results.size() == 0 ? null : ecuResults.results.get(0);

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
