/*
 * Gathers DTCs from two services. Static codes come from the main read result and are tagged with
 * status text id @11021. Sporadic codes come from a second service, named by a template variable
 * and run with no input data, and are tagged with @11022. Both results pass through the same
 * record walk. Static entries come first in the merged list, and a shared seen list carries over
 * between the two walks.
 */
package com.bosch.diax.extensions.dtc;

import lombok.SneakyThrows;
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
import com.bosch.diax.divaa.zengine.api.EcuResults;

import java.math.BigInteger;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenLoopDynSeperateServicesForStatAndSpor extends AbstractDtcTemplate {

    private Logger log = LoggerFactory.getLogger(this.getClass());
    /**
     * Cleared at the start of each read, so a code returned by both services is reported once per
     * read.
     */
    private ArrayList seenDros = new ArrayList();


    public GenLoopDynSeperateServicesForStatAndSpor(final DivaaVariantImpl variant,
                                                    final Application api, final EcuContainer ecu) {
        super(variant, api, ecu);
    }


    /**
     * Lombok's SneakyThrows lets checked exceptions from running the sporadic service leave the
     * method without being declared.
     */
    @Override
    @SneakyThrows
    public final ArrayList getTemplateDtcs() throws DtcTemplateException {

        // Static results are processed before sporadic ones, so a code returned by both services
        // keeps the static tag.
        seenDros.clear();
        EcuResult ecuResultStatic = readDtcResult();
        String readDtcServiceNameSporadic =
                requireTemplateVariable("DTA_REQ_SERVICE_SPORADIC_DTC");
        EcuResults resultsSporadic = variant
                .getService(
                        readDtcServiceNameSporadic).runWithData((DRO) null);
        // An empty result list from the sporadic service gives null, which getDtcsForService
        // handles like a response without data.
        EcuResult ecuResultSporadic = resultsSporadic
                .results.size() == 0 ? null
                : resultsSporadic.results.get(0);
        ArrayList dtcsStatic =
                getDtcsForService(ecuResultStatic, "@11021");
        ArrayList dtcsSporadic = getDtcsForService(ecuResultSporadic,
                "@11022");
        ArrayList dtcs = new ArrayList();
        dtcs.addAll(dtcsStatic);
        dtcs.addAll(dtcsSporadic);
        return dtcs;
    }

    /**
     * Walks the loop children up to the count held in the number-of-DTC node. If that node is nil,
     * nothing is read and the list comes back empty. Each new nonzero code gets the given tag as
     * its status text.
     */
    private ArrayList getDtcsForService(final EcuResult ecuResult, final String status)
            throws DtcTemplateException {
        ArrayList dtcs = new ArrayList();
        String loopName = requireTemplateVariable("DTA_SER_LOOPNAME");
        String numberOfDtcByte =
                requireTemplateVariable("DTA_SER_NUMBER_OF_DTC_BYTE");
        String dtcByteName =
                requireTemplateVariable("DTA_SER_DTC_BYTE_NAME");
        String compare =
                requireTemplateVariable("DTA_COMP_DTC_COMPARISON");

        DRO parent = ecuResult != null && ecuResult.data != null
                ? ecuResult.data : DRO.getNil();
        DRO numberOfDtcNode = parent.findDescendant(numberOfDtcByte);
        if (numberOfDtcNode.equals(DRO.NIL)) {
            return dtcs;
        }
        BigInteger dtcsNumberBignum = numberOfDtcNode.getBigInteger();
        // The count comes from intValue, so a zero or negative count means no children are read.
        int dtcsNumber = dtcsNumberBignum.intValue();

        DRO loop = parent.findDescendant(loopName);
        for (int i = 0; i < dtcsNumber; i++) {
            DRO dtcDro = loop.getChild(i);
            DRO pcNode = dtcDro.findDescendant(dtcByteName);

            String mainff = null;
            BigInteger pcBignumberval = pcNode.getBigInteger();
            // Nil and zero codes are skipped before being added to the seen list, so they are
            // never recorded.
            if (pcNode.equals(DRO.NIL) || pcBignumberval.intValue() == 0) {
                continue;
            }
            // a code already reported for the other service is skipped
            if (seenDros.contains(pcNode)) {
                continue;
            }
            seenDros.add(pcNode);

            // Only the first status part carries the service tag; the other two parts stay null.
            TextValueImpl sporsatic = TextHelper.createTextValue(application, ecuContainer, status);
            TextValueImpl errorTcode = null;
            TextValueImpl lowerror = null;
            DtcStatus slstatus = new DtcStatus(sporsatic, errorTcode, lowerror);
            String pcAsText = ConvertDtcBytesToObdHexDec
                    .formatDtcValue(compare, pcBignumberval, 4);
            DDOTroubleCode tcode = getTroubleCode(pcAsText);
            if (tcode != null) {
                String dtc = tcode.code;
                // These texts are created from the text ids alone, without the text numbers that
                // the other templates pass.
                TextValueImpl errorDetail = TextHelper.createTextValue(application, ecuContainer,
                        "@" + tcode.textId);
                TextValueImpl lyror = TextHelper.createTextValue(application, ecuContainer,
                        "@" + tcode.detailTextId);
                if ("true".equalsIgnoreCase(
                        requireTemplateVariable("DTA_BOOL_FREEZEFRAME"))) {
                    mainff = pcBignumberval.toString();
                } else {
                    log.isDebugEnabled();
                }
                Dtc fd = new Dtc(dtc, errorDetail, lyror, slstatus, mainff, true);
                log.isDebugEnabled();
                dtcs.add(fd);

            } else if ("true".equalsIgnoreCase(
                    requireTemplateVariable("DTA_BOOL_DISPLAY_UNKNOWN_DTC"))) {
                String displayUnknownDtcFormat = requireTemplateVariable("DTA_COMP_UNKNOWN_DTC_DISPLAY");
                String dtc = ConvertDtcBytesToObdHexDec.formatDtcValue(displayUnknownDtcFormat, pcBignumberval, 4);
                // Unknown entries are built without a status, so they do not carry the static or
                // sporadic tag.
                Dtc fd = new Dtc(dtc, null, null, null, false);
                log.isDebugEnabled();
                dtcs.add(fd);

            } else {

                if (log.isWarnEnabled()) {
                    log.warn("Ignoring the unknown DTC code: pc={}", pcAsText);
                }

            }
        }
        return dtcs;
    }


}
