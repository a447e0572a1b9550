package com.bosch.diax.extensions.dtc;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.dtc.DDOReadDTC;
import com.bosch.diax.darth.model.ecu.dtc.DDOStatusByte;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.darth.model.ecu.service.DDOFreezeFrameServiceCall;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.api.DtcStatus;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.base.EcuAddress;
import com.bosch.diax.divaa.base.impl.ByteEcuAddress;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.FreezeFrameReader;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.dtctemplates.AbstractDtcTemplate;
import com.bosch.diax.divaa.impl.dtctemplates.ConvertDtcBytesToObdHexDec;
import com.bosch.diax.divaa.impl.dtctemplates.DtcJ2012Converter;
import com.bosch.diax.divaa.impl.dtctemplates.DtcTemplateException;
import com.bosch.diax.divaa.impl.dtctemplates.FreezeFrameDataImpl;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This template defines a fault code reading and decoding mechanism for ECUs. 
 * This template is consist of two parts:
 * <ul><li>Reading Trouble Code Information</li>
 * <li>Reading Freeze Frame Information</li></ul>
 *
 * The DTC read from the DTA_SER_DTC_FOR_FF byte is passed in the Dtc objects in the physicalCode.
 *
 * {@code
 * Parameters:
 * ----------
 *
 *  Parameters used in readDtcs template functions:
 *   DTA_BOOL_FREEZEFRAME       -> boolean (true/false)
 *   DTA_COMP_DTC_COMPARISON     -> HEX, OBD, dec
 *   
 *   DTA_COMP_UNKNOWN_DTC_DISPLAY   -> HEX, dec
 *   DTA_BOOL_DISPLAY_UNKNOWN_DTC  -> boolean (true/false)
 *   DTA_BOOL_DISPLAY_UNKNOWN_DTC_TYPE -> boolean (true/false)
 *   DTA_BOOL_USE_DYNAMIC_FEHLERART -> boolean (true/false)
 *
 *   Optional parameters :
 *      DTA_BOOL_DISPLAY_UNKNOWN_STATUS -> boolean (true/false)
 *      If FALSE, DTCs without a known status are not displayed
 *
 *   Parameters: to read the DTC status byte
 *   DTA_SER_STATUS_BYTE_NAME -> <byte_name>
 *      Parameter: A text which is displayed with the DTC entry
 *      in the DTC table while reading in in ECU Overview
 *   Optional parameter for static/dynamic and intermediate Status
 *       DTA_SER_STATUS_STATIC_SPORADIC_BYTE_NAME -> <byte_name>
 *        Parameter: if the fault is static or sporadic
 *       DTA_SER_STATUS_ERROR_PRESENT_BYTE_NAME   -> <byte_name>
 *        Parameter: if the fault is present or not
 *
 *   Parameters for freeze frame
 *      DTA_BOOL_FREEZEFRAME  -> boolean (true/false)
 *      DTA_SER_DTC_FOR_FF   -> <byte_name> name of the byte to fetch DTC
 *
 *  Parameters to read trouble code for the individual DTC entry
 *   DTA_SER_LOOPNAME       -> PDX_ID from the service ID
 *   DTA_SER_DTC_BYTE_NAME  -> PDX_ID from the parameter (DTC Hi, Mid, Low)
 *   DTA_SER_SYMPTOM_BYTE_NAME -> PDX_ID from the parameter
 * }
 */
public class GenLoopTermWithDynamicFehlerartAndStatus
    extends AbstractDtcTemplate
    implements FreezeFrameReader
{
    private Logger logger = LoggerFactory.getLogger(getClass());


    public GenLoopTermWithDynamicFehlerartAndStatus(
        DivaaVariantImpl variant,
        Application application,
        EcuContainer ecuContainer )
    {
        super(variant, application, ecuContainer);
    }

    /**
     * Builds one Dtc per loop entry of the read-DTC result. Entries whose DTC or symptom is not
     * numeric, whose DTC is zero, or whose status is unknown while DTA_BOOL_DISPLAY_UNKNOWN_STATUS
     * is "FALSE" are dropped.
     */
    @Override
    public final ArrayList<Dtc> getTemplateDtcs()
        throws DtcTemplateException
    {
        // The result to be returned.
        ArrayList<Dtc> dtcs = new ArrayList<Dtc>();

        // Read DTCs.
        EcuResult ecuResult = readDtcResult();
        String comparsion = requireTemplateVariable("DTA_COMP_DTC_COMPARISON");
        String showUnkownDtc = requireTemplateVariable("DTA_BOOL_DISPLAY_UNKNOWN_DTC");
        String unknownDtcDisplayMode = requireTemplateVariable("DTA_COMP_UNKNOWN_DTC_DISPLAY");

        // Get the DOs and do the parsing here.
        DRO data =
            ecuResult.data != null ? ecuResult.data : DRO.getNil();
        // A missing ecuResult.data is replaced by the nil DRO, so a result without data yields an
        // empty list rather than a null dereference.
        DRO dtcEntries =
            data.findDescendant(requireTemplateVariable("DTA_SER_LOOPNAME"));
        String templateVariableName = requireTemplateVariable("DTA_SER_STATUS_BYTE_NAME");
        String staticSporadicName = getTemplateVariable("DTA_SER_STATUS_STATIC_SPORADIC_BYTE_NAME");
        String presentName = getTemplateVariable("DTA_SER_STATUS_ERROR_PRESENT_BYTE_NAME");
        
        // The template variables for the DTC and symptom names are required again on each entry,
        // so a missing one fails even when only the first entry is reached.
        for (DRO dtcEntry : dtcEntries.getChildren()) {
            // Get DTC.
            DRO dtc = dtcEntry.findDescendant(requireTemplateVariable("DTA_SER_DTC_BYTE_NAME"));
            // Get symptom.
            DRO symptom = dtcEntry.findDescendant(requireTemplateVariable("DTA_SER_SYMPTOM_BYTE_NAME"));

            BigInteger dtcCode = dtc.getBigInteger();
            BigInteger symptomType = symptom.getBigInteger();

            // Both values must be numeric; a symptom is needed because it forms the suffix of the
            // comparison key.
            if (dtcCode == null || symptomType == null) {
                // Skip non-numeric DTCs.
                logger.isDebugEnabled();
                continue;
            }

            // Convert symptom type integer to hex string as pc does not include symptom type.
            String symptomTypeStr = symptomType.toString(16).toUpperCase();
            // Pads the symptom to two hex digits, e.g. 5 becomes "05" and 0x1A becomes "1A"; wider
            // values are kept as they are.
            while (symptomTypeStr.length() < 2)
                symptomTypeStr = "0" + symptomTypeStr;

            // The zero check comes after the symptom conversion but before any lookup, so a zero
            // DTC never reaches the trouble-code tables.
            if (BigInteger.ZERO.equals(dtcCode)) {
                // Zero DTCs are skipped.
                continue;
            }

            // Get the pc from the DTC and symptom.
            String pc;
            // originalDTC is the DTC alone, without the symptom suffix; it serves as the fallback
            // lookup key and as the type text for codes whose subtype is empty.
            String originalDTC;
            // The comparison mode selects the key format, e.g. in decimal mode DTC 4660 with
            // symptom 5 gives pc "4660_05" and originalDTC "4660". Any value other than HEX or OBD
            // falls back to decimal.
            if ("HEX".equalsIgnoreCase(comparsion)) {
                // Compare DTC in hex.
                pc = ConvertDtcBytesToObdHexDec.formatDtcValue(comparsion, dtcCode, 4) + "_" + symptomTypeStr ;
                originalDTC = ConvertDtcBytesToObdHexDec.formatDtcValue(comparsion, dtcCode, 4) ;
            }
            else if ("OBD".equalsIgnoreCase(comparsion)) {
                // Translate the dtc into an OBD code
                originalDTC = DtcJ2012Converter.toObdCode(dtcCode.intValue());
                pc = originalDTC + "_" + symptomTypeStr;
            }
            else {
                // The rest is just decimal
                pc = dtcCode.toString(10) + "_" + symptomTypeStr;
                originalDTC = dtcCode.toString(10);
            }

            // Get status text
            String status = this.lookupStatusText(dtcEntry, templateVariableName);
            // Skip DTCs with unknown status if the display of unknown status is turned off
            if (status == null) {
                // Only the exact uppercase "FALSE" suppresses the entry; "false" or an absent
                // variable keeps the DTC.
                String displayUnknownStatus = getTemplateVariable("DTA_BOOL_DISPLAY_UNKNOWN_STATUS");
                if ((displayUnknownStatus != null) && ("FALSE".equals(displayUnknownStatus)))
                    continue;
            }

            // With no static/sporadic or present byte configured these lookups return null, and
            // the DtcStatus is built with null texts.
            String staticSporadic = this.lookupStatusText(dtcEntry, staticSporadicName);
            String present = this.lookupStatusText(dtcEntry, presentName);
            TextValueImpl statusTxt= TextHelper.createTextValue(application,
                    ecuContainer, status);
            TextValueImpl staticSporadicTxt= TextHelper.createTextValue(application,
                    ecuContainer, staticSporadic);
            TextValueImpl presentTxt= TextHelper.createTextValue(application,
                    ecuContainer, present);
            DtcStatus dtcStatus = new DtcStatus(statusTxt,staticSporadicTxt,presentTxt);
            // fetching the dtc used to read its freezeframe
            String isFreezeFrame = requireTemplateVariable("DTA_BOOL_FREEZEFRAME");
            String dtcForFF = null;
            // The freeze-frame DTC is carried as a decimal string in physicalCode, which
            // readFreezeFrames does not read itself but the DTC reference passed on to
            // readFreezeFrame may use.
            if ( "TRUE".equalsIgnoreCase(isFreezeFrame) )  {
                String freezeFrameDTC = requireTemplateVariable("DTA_SER_DTC_FOR_FF");
                if((freezeFrameDTC != null) && !("".equals(freezeFrameDTC))) {
                    // change the byte result into the decimal format
                    dtcForFF =  dtcEntry.findDescendant(freezeFrameDTC).getBigInteger().toString();
                }
            } else {
                logger.isDebugEnabled();
            }
            
            // If there is a trouble code and a subtype mapping from pin to textual
            // description find its user visible representation.
            DDOTroubleCode troubleCode = this.getTroubleCode(pc);
            DDOTroubleCode ddoTroubleCodePc = this.getTroubleCode(originalDTC);

            if (troubleCode != null) {
                Dtc newDtc = createDtc(troubleCode, originalDTC);
                // DTC for the freeze frame stored in the physicalCode.
                newDtc.physicalCode = dtcForFF;
                newDtc.status = dtcStatus;
                dtcs.add(newDtc);
            }

            else if (ddoTroubleCodePc != null) {
                Dtc newDtc = createDtc(ddoTroubleCodePc, originalDTC);
                newDtc.physicalCode = dtcForFF;
                newDtc.status = dtcStatus;
                // if dynamic Fehlerart
                String boolFehlerartExists = getTemplateVariable("DTA_BOOL_USE_DYNAMIC_FEHLERART");
                // The dynamic fault type is enabled only by the exact uppercase "TRUE".
                if ((boolFehlerartExists != null)  && ("TRUE".equals(boolFehlerartExists)))
                    newDtc.faultType = getFaultTypeText(symptomTypeStr);
                dtcs.add(newDtc);
            }
            else {
                // An unknown DTC is shown in the DTA_COMP_UNKNOWN_DTC_DISPLAY format, with the
                // fault type only if DTA_BOOL_DISPLAY_UNKNOWN_DTC_TYPE is "TRUE"; it is marked not
                // known, so no freeze frames are read for it.
                if ("TRUE".equalsIgnoreCase(showUnkownDtc)) {
                    String formattedDtcPc = ConvertDtcBytesToObdHexDec.formatDtcValue(unknownDtcDisplayMode,
                        dtcCode, 4);
                    // Log unknown Trouble codes.
                    TextValueImpl faultTypeTxt = null;
                    String unknownDisplay = getTemplateVariable(
                    "DTA_BOOL_DISPLAY_UNKNOWN_DTC_TYPE");
                    if((unknownDisplay != null)  && ("TRUE".equals(unknownDisplay))){
                        faultTypeTxt = getFaultTypeText(symptomTypeStr);
                    }
                    Dtc newDtc = new Dtc(formattedDtcPc, null, faultTypeTxt, null, false);
                    logger.warn("Unknown Trouble code: DTC={}",formattedDtcPc,newDtc);
                    dtcs.add(newDtc);
                }
                else if (logger.isWarnEnabled())
                    logger.warn("Ignoring the unknown DTC code: pc={}", originalDTC);
            }
        }
        return dtcs;
    }


    /**
     * Major and minor texts are text ids prefixed with "@" combined with the high/low numbers; an
     * empty subtype falls back to the given code string.
     */
    private Dtc createDtc(DDOTroubleCode troubleCode, String pc ) {

        TextValueImpl majorText= TextHelper.createTextValueWithNumber(application,
            ecuContainer, "@"+troubleCode.major, troubleCode.high);
        TextValueImpl minorText= TextHelper.createTextValueWithNumber(application,
            ecuContainer, "@"+troubleCode.minor, troubleCode.low);
        String type = troubleCode.subtype;
        if ("".equals(type))
                type = pc;
        Dtc dtc = new Dtc(type, majorText, minorText, null, null, true);
        logger.isDebugEnabled();
        return dtc;
    }

    /**
     * Maps a status byte to text through the variant parameter "<name>_<HH>", e.g. byte 0x2C with
     * name S gives key "S_2C". Returns null when no name is configured or no parameter matches; a
     * missing or non-numeric status byte throws.
     */
    private String lookupStatusText(DRO group, String templateVariableName){
        String text = null;
        if (templateVariableName != null && !"".equals(templateVariableName)) {
            DRO status = group.findDescendant(templateVariableName);
            int statusVal = status.getBigInteger().intValue();
            String ds01h = String.format("%02X", statusVal);
            String result = variant.getParameter(templateVariableName + "_" + ds01h);
            // Check if value was found in constant table.
            if (result != null)
                text = result;
        }
        return text;
    }

    /**
     * Reads all freeze frames of a DTC.
     *
     * @throws FunctionException if no service is defined in read freeze frame tab
     * @throws ZengineException if an ECU communication failed.
     */
    @Override
    public final ArrayList readFreezeFrames( Dtc dtc )
        throws FunctionException, ZengineException
    {
        // The result to be returned.
        ArrayList freezeFrames = new ArrayList();

        // Nothing is read unless freeze frames are enabled and the DTC is known; otherwise the
        // result is an empty list.
        String isFreezeFrame = requireTemplateVariable("DTA_BOOL_FREEZEFRAME");

        // read the freeze frame only for known trouble code.
        if ( "TRUE".equalsIgnoreCase(isFreezeFrame) && dtc.known) {
            //create DDO objects
            String name = this.variant.getName();
            DDOReadDTC createDtc = this.variant.getImpl().getEcuContainer().getReadDtc(name);
            // validate and read the freeze frame
            if(createDtc == null || createDtc.freezeFrames == null )
                throw new FunctionException("No service is defined in read freezeframe tab");
            // read the freeze frame
            for (DDOFreezeFrameServiceCall createFF: createDtc.freezeFrames) {
                EcuResults results = this.readFreezeFrame(createFF, dtc);
                EcuResult result;
                // Only the first result supplies the ECU address; with no results, or no ECU in
                // the first result, ByteEcuAddress.DEFAULT is used.
                if (results.results.size() == 0) {
                    // Calc can return NULL.
                    result = null;
                } else {
                    result = results.results.get(0);
                }
                TextValueImpl txtvalue = TextHelper.createTextValue(
                    application, ecuContainer, String.valueOf(createFF.serviceName));
                // Get freeze frame data
                ArrayList freezeframedata = toFreezeFrameValues(results);
                EcuAddress ff = (result != null && result.ecuResponse != null) ? result.ecuResponse.ecuAddress : ByteEcuAddress.DEFAULT;
                // Create Freezeframe table data
                FreezeFrameDataImpl freezeFrameData = new FreezeFrameDataImpl( ff,
                    dtc, freezeframedata, txtvalue );
                freezeFrames.add(freezeFrameData);
            }
        } else
            logger.isDebugEnabled();

        return freezeFrames;
    }

    private TextValueImpl getFaultTypeText(String symptomType) {
        List<DDOStatusByte> conTab = readDtc.extraData;
        TextValueImpl txt = null;
        //  extension of the status byte constant tables
        Map<String, DDOStatusByte> subtypes = new HashMap<String, DDOStatusByte>();
        for (DDOStatusByte ddoStatusByte : conTab)
        {
            subtypes.put(ddoStatusByte.label, ddoStatusByte);
        }
        if (subtypes.containsKey(symptomType))
        {
            DDOStatusByte subtype = subtypes.get(symptomType);
            txt= TextHelper.createTextValueWithNumber(application,
                ecuContainer, subtype.meaning, subtype.mask);
        }
        else if (subtypes.containsKey("XX"))
        {
            DDOStatusByte subtype = subtypes.get("XX");
            txt= TextHelper.createTextValueWithNumber(application,
                ecuContainer, subtype.meaning,
                subtype.mask);
        }
        else {
            // Show pure symptomCode
            txt= TextHelper.createTextValuePair(application,
                ecuContainer,"@16630", " ("+symptomType+")");
        }
        return txt;
    }
}
