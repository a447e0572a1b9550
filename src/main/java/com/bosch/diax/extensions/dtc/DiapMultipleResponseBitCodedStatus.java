/*
 * Decodes DTCs for the "diap_multiple_response_bitcoded_status" template from every read-DTC
 * result. Four template variables give the loop element name, the format mode for matching codes,
 * whether unknown codes are shown, and the format mode for showing them. Each loop entry holds up
 * to three DTC slots, and each slot value is split by bit masks into a 14-bit code and two status
 * bits. Known codes become full Dtc entries with status; unknown codes are either shown as
 * formatted raw values or logged and dropped.
 */
package com.bosch.diax.extensions.dtc;

import com.bosch.diax.darth.model.EcuContainer;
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
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiapMultipleResponseBitCodedStatus extends AbstractDtcTemplate {

    private Logger logger = LoggerFactory.getLogger(getClass());

    public DiapMultipleResponseBitCodedStatus(DivaaVariantImpl variant, Application application, EcuContainer ecuContainer) {
        super(variant, application, ecuContainer);
    }

    @Override
    public final ArrayList getTemplateDtcs() throws DtcTemplateException {
        ArrayList<Dtc> dtcList = new ArrayList<>();
        String loopServiceName = this.requireTemplateVariable("DTA_SER_LOOPNAME");
        String dtcName = this.requireTemplateVariable("DTA_COMP_DTC_COMPARISON");
        String displayUnknownDtc = this.requireTemplateVariable("DTA_BOOL_DISPLAY_UNKNOWN_DTC");
        String dtcUnknownDisplayName = this.requireTemplateVariable("DTA_COMP_UNKNOWN_DTC_DISPLAY");

        // All ECU results are walked in order, so DTCs from several responses end up in one list
        // in response order.
        List<EcuResult> ecuResults = this.readDtcResults();
        for (int index = 0; index < ecuResults.size(); ++index) {
            EcuResult ecuResult = ecuResults.get(index);
            DRO data = ecuResult.data != null ? ecuResult.data : DRO.getNil();
            DRO statusOfDtcLoop = data.getChildByName(loopServiceName);
            for (DRO nextData : statusOfDtcLoop.getChildren()) {
                // each loop entry carries up to three DTC slots (DTC0..DTC2)
                for (int j = 0; j < 3; j++) {
                    // Slots that are absent come back as null or DRO.NIL and are skipped.
                    DRO dro = nextData.getChildByName("DTC" + String.valueOf(j));
                    if (dro != null && !dro.equals(DRO.NIL)) {
                        BigInteger dtcValue = dro.getBigInteger();
                        // The low 14 bits are the code, and a zero code marks an empty slot.
                        // Example: 0xC123 gives code 0x0123, with bits 15 and 14 both set.
                        int dtcCode = dtcValue.intValue() & 0x3FFF;
                        if (dtcCode != 0) {
                            // Codes are matched against trouble codes by a width-4 string
                            // formatted in the DTC_COMPARISON mode.
                            String dtcCodeString = ConvertDtcBytesToObdHexDec.formatDtcValue(dtcName, BigInteger.valueOf((long) dtcCode), 4);
                            DDOTroubleCode DTAReadDTCs_general_4_troubleCode = getTroubleCode(dtcCodeString);
                            TextValueImpl status;
                            TextValueImpl status2;
                            // Bit 15 picks @10473 when set and @10474 when clear; bit 14 adds
                            // @11022 as a second status text, otherwise that text stays null. For
                            // 0xC123 both texts are set, for 0x0123 only @10474.
                            if ((dtcValue.intValue() & 0x8000) == 0x8000) {
                                status = TextHelper.createTextValue(this.application, this.ecuContainer, "@10473");
                            } else {
                                status = TextHelper.createTextValue(this.application, this.ecuContainer, "@10474");
                            }
                            if ((dtcValue.intValue() & 0x4000) == 0x4000) {
                                status2 = TextHelper.createTextValue(this.application, this.ecuContainer, "@11022");
                            } else {
                                status2 = null;
                            }
                            com.bosch.diax.divaa.api.DtcStatus dtcStatus = new com.bosch.diax.divaa.api.DtcStatus(null, status, status2);
                            Dtc dtc = null;
                            if (DTAReadDTCs_general_4_troubleCode != null) {
                                String subtype = DTAReadDTCs_general_4_troubleCode.subtype;
                                TextValueImpl major = TextHelper.createTextValueWithNumber(this.application,
                                        this.ecuContainer, new StringBuilder("@").append(DTAReadDTCs_general_4_troubleCode.major).toString(),
                                        DTAReadDTCs_general_4_troubleCode.high);
                                TextValueImpl minor = TextHelper.createTextValueWithNumber(this.application,
                                        this.ecuContainer, new StringBuilder("@").append(DTAReadDTCs_general_4_troubleCode.minor).toString(),
                                        DTAReadDTCs_general_4_troubleCode.low);
                                dtc = new Dtc(subtype, major, minor, dtcStatus, null, true);
                                logger.isDebugEnabled();
                                dtcList.add(dtc);
                            } else if ("TRUE".equalsIgnoreCase(displayUnknownDtc)) {
                                dtcCodeString = ConvertDtcBytesToObdHexDec.formatDtcValue(dtcUnknownDisplayName, dtcValue, 4);
                                dtc = new Dtc(dtcCodeString, null, null, null, false);
                                logger.isDebugEnabled();
                                dtcList.add(dtc);
                            } else {
                                // Otherwise the unknown code is dropped, and the warning shows the
                                // masked comparison string.
                                if (logger.isWarnEnabled()) {
                                    logger.warn("Ignoring the unknown DTC code: pc={}", dtcCodeString);
                                }
                            }
                        }
                    }
                }
            }
        }
        return dtcList;
    }
}
