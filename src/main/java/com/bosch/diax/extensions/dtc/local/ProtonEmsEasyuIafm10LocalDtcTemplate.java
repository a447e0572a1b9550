/*
 * Collects DTC values one at a time. The first DTC_BYTE comes from the inherited read result, then
 * SER_READ_DTC is called with an increasing DTC_NUMBER until an answer has a zero or missing
 * DTC_BYTE. Each nonzero value is looked up by its 4-digit hex form: known codes get their texts,
 * and unknown ones are added as undefined with the code in OBD format.
 */
package com.bosch.diax.extensions.dtc.local;

import lombok.SneakyThrows;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.dtctemplates.AbstractDtcTemplate;
import com.bosch.diax.divaa.impl.dtctemplates.ConvertDtcBytesToObdHexDec;
import com.bosch.diax.divaa.impl.dtctemplates.DtcTemplateException;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;

import java.math.BigInteger;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProtonEmsEasyuIafm10LocalDtcTemplate extends AbstractDtcTemplate {

    private Logger log;

    public ProtonEmsEasyuIafm10LocalDtcTemplate(DivaaVariantImpl divaaVariant, Application application, EcuContainer ecu) {
        super(divaaVariant, application, ecu);
        log = LoggerFactory.getLogger(this.getClass());
    }

    @Override
    @SneakyThrows
    public final ArrayList getTemplateDtcs() throws DtcTemplateException {
        ArrayList listDtc = new ArrayList();
        EcuResult rd = readDtcResult();
        DRO dtc_byte = (rd.data != null ? rd.data : DRO.getNil()).findDescendant("DTC_BYTE");
        // Post-incremented per request, so requests ask for 1, 2, 3 and so on, since the first
        // value already came from the initial read.
        int dtcnum = 1;
        if (dtc_byte.equals(DRO.NIL)) {
            log.error("DTC_BYTE attribute not found in positive response");
            return listDtc;
        } else {
            Number former_DTC_byte = dtc_byte.getBigInteger();
            ArrayList<Number> dtcbyte_list = new ArrayList(); // TODO use diamond syntax
            dtcbyte_list.add(former_DTC_byte);
            // An initial zero sends no requests; the list then holds only that zero, which the
            // decode loop skips, so the result is empty.
            if (former_DTC_byte.intValue() != 0) {
                boolean need_more_info = true;
                while (need_more_info) {
                    DRO gpxs_parms = new DRO("PARAMS");
                    gpxs_parms.addChild(new DRO("DTC_NUMBER", dtcnum++));
                    EcuResults serviceResults = variant.getService("SER_READ_DTC").runWithData(gpxs_parms);
                    EcuResult readDtcResult;
                    // An empty result list becomes NIL and ends collection the same way a missing
                    // DTC_BYTE does. For example, an initial 0x0123, then 0x0456 for request 1 and
                    // 0 for request 2, gives the list [0x0123, 0x0456].
                    if (serviceResults.results.size() == 0) {
                        readDtcResult = null;
                    } else {
                        readDtcResult = serviceResults.results.get(0);
                    }
                    DRO currDTC_byte = (readDtcResult != null && readDtcResult.data != null ? readDtcResult.data : DRO.getNil()).findDescendant("DTC_BYTE");
                    if (currDTC_byte.equals(DRO.NIL)) {
                        log.error("DTC_BYTE attribute not found in positive response");
                        // A missing DTC_BYTE mid-sequence ends the read and keeps the
                        // codes already collected.
                        need_more_info = false;
                    } else {
                        Number current_DTC_byte = currDTC_byte.getBigInteger();
                        if (current_DTC_byte.intValue() != 0) {
                            dtcbyte_list.add(current_DTC_byte);
                        } else {
                            need_more_info = false;
                        }
                    }
                }
            }
            for (int i = 0; i < dtcbyte_list.size(); i++) {
                // The cast holds because every entry was added from getBigInteger.
                BigInteger dtc_number = (BigInteger) dtcbyte_list.get(i);
                if (dtc_number.intValue() != 0) {
                    String dtc_text_hex = ConvertDtcBytesToObdHexDec.formatDtcValue("HEX", dtc_number, 4);
                    DDOTroubleCode trouble_code_dto = getTroubleCode(dtc_text_hex);
                    if (trouble_code_dto != null) {
                        String desc_text_dto = "@" + trouble_code_dto.major;
                        String minDtcMeta_text_dto = "@" + trouble_code_dto.minor;
                        Integer minor_num = trouble_code_dto.low;
                        Integer dtc_num = trouble_code_dto.high;
                        TextValueImpl text_ctv_dto = TextHelper.createTextValueWithNumber(application, ecuContainer,
                                desc_text_dto, dtc_num);
                        TextValueImpl minText_dto = TextHelper.createTextValueWithNumber(application,
                                ecuContainer, minDtcMeta_text_dto, minor_num);
                        // The subtype becomes the code string, with "@major" and "@minor" as text
                        // ids and high and low as their numbers.
                        Dtc dtc = new Dtc(trouble_code_dto.subtype, text_ctv_dto, minText_dto, null, null, true);
                        if (log.isDebugEnabled()) {
                        }
                        listDtc.add(dtc);

                    } else {
                        // An unknown code is reported in OBD format rather than in the hex form
                        // used for the lookup.
                        String dtc_text = ConvertDtcBytesToObdHexDec.formatDtcValue("OBD", dtc_number, 4);
                        listDtc.add(new Dtc(dtc_text, null, null, null, null, false));
                    }
                }
            }

        }
        if (log.isDebugEnabled()) {
        }
        return listDtc;
    }
}
