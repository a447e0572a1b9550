/*
 * Reads one response byte in which each set bit stands for a trouble code of its own. Each bit
 * value is looked up as two lower-case hex digits; for example, byte 0x05 gives lookups "01" and
 * "04". Bits with no trouble code can be reported as unknown entries or only logged. If the byte
 * is not a child of the response root, an error is logged and the list comes back empty.
 */
package com.bosch.diax.extensions.dtc;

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

import java.math.BigInteger;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenByteProtocolSingleByteBitCodedDtc
        extends AbstractDtcTemplate {


    private Logger log = LoggerFactory.getLogger(this.getClass());

    public GenByteProtocolSingleByteBitCodedDtc(final DivaaVariantImpl variant,
                                                final Application api,
                                                final EcuContainer ecu) {
        super(variant, api, ecu);
    }


    @Override
    public final ArrayList getTemplateDtcs()
            throws DtcTemplateException {
        ArrayList dtcs = new ArrayList();
        EcuResult ecuResult = readDtcResult();

        String dtcByteName =
                requireTemplateVariable("DTA_SER_DTC_BYTE_NAME");
        String freezeFrameRequired =
                requireTemplateVariable("DTA_BOOL_FREEZEFRAME");

        String displayUnknownDtc =
                requireTemplateVariable("DTA_BOOL_DISPLAY_UNKNOWN_DTC");
        String displayUnknownDtcFormat =
                requireTemplateVariable("DTA_COMP_UNKNOWN_DTC_DISPLAY");

        // Missing response data falls back to DRO's nil node, so hasChild is asked of that node
        // instead of null.
        DRO parent = ecuResult.data != null
                ? ecuResult.data : DRO.getNil();
        // The byte is checked with hasChild on the response root and then fetched with
        // findDescendant.
        if (parent.hasChild(dtcByteName)) {

            // mainff is declared outside the loop, but every assignment writes the same whole-byte
            // value, so it is identical for each known bit.
            String mainff = null;
            String dtcBitTypeText;

            DRO dtcByteDro = parent.findDescendant(dtcByteName);

            // get the DTC Byte value and type (single-byte-bit-coded)
            BigInteger numberOfDtcByte;
            numberOfDtcByte = dtcByteDro.getBigInteger();

            // Only the low eight bits of this value are tested by the loop, so any higher bits are
            // ignored.
            int numberOfDtc = numberOfDtcByte.intValue();

            // check each of the 8 bits; every set bit is looked up
            // as a trouble code of its own
            for (int ii = 0; ii < 8; ii++) {

                // Shift binds tighter than &, so this is (1 << ii) & byte. For ii = 2 and byte
                // 0x06 the result is 4, giving the text "04"; a clear bit gives 0 and is skipped.
                int dtcBitType = 1 << ii & numberOfDtc;
                dtcBitTypeText = String.format("%02x", dtcBitType);

                if (dtcBitType != 0) {

                    String pcAsText = dtcBitTypeText;
                    DDOTroubleCode tcode = getTroubleCode(pcAsText);

                    if (tcode != null) {
                        String dtc = tcode.code;

                        // With freeze frames enabled, the reference is the whole byte in two
                        // lower-case hex digits, e.g. 0x05 gives "05", shared by every code from
                        // the byte.
                        if ("TRUE".equalsIgnoreCase(freezeFrameRequired)) {
                            mainff = String.format("%02x", numberOfDtc);
                        } else {
                            log.isDebugEnabled();
                        }

                        TextValueImpl errorDetail =
                                TextHelper.createTextValueWithNumber(application, ecuContainer,
                                        "@"
                                                + tcode.textId, tcode.textNumber);
                        TextValueImpl lyror =
                                TextHelper.createTextValueWithNumber(application, ecuContainer,
                                        "@"
                                                + tcode.detailTextId, tcode.detailTextNumber);


                        Dtc fd = new Dtc(dtc, errorDetail, lyror, null,
                                mainff, true);
                        log.isDebugEnabled();
                        dtcs.add(fd);
                    } else {
                        if ("TRUE".equalsIgnoreCase(displayUnknownDtc)) {
                            String dtc;

                            if ("OBD".equals(displayUnknownDtcFormat)
                                    || "HEX".equals(displayUnknownDtcFormat)) {
                                // The hex text is parsed as base 16 here, so bit value 0x10 ("10")
                                // becomes the number sixteen.
                                dtc = ConvertDtcBytesToObdHexDec.formatDtcValue(
                                        displayUnknownDtcFormat,
                                        new BigInteger(dtcBitTypeText, 16), 4);
                            } else {
                                // Here the hex digits are read as decimal. Bit values only ever
                                // produce digit characters, so bit 0x80 is shown as 80.
                                dtc = new BigInteger(dtcBitTypeText).toString();
                            }
                            TextValueImpl errorDetail = null;
                            TextValueImpl lyror = null;

                            // Unknown entries carry no texts and no freeze-frame reference, and
                            // are marked as not known.
                            Dtc fd = new Dtc(dtc, errorDetail, lyror, null,
                                    false);
                            log.warn("Unknown Trouble code: DTC={}", fd);
                            dtcs.add(fd);
                        } else {
                            log.warn("Ignoring the unknown DTC code: pc={}",
                                    dtcBitTypeText);
                        }
                    }
                }
            }
        } else {
            log.error("NUMBER_OF_DTC attribute not found in "
                    + "positive response");
        }
        return dtcs;
    }
}
