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
import com.bosch.diax.divaa.base.EcuAddress;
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

/**
 * This template defines a fault code reading and decoding mechanism for ECUs. This template is suitable when the
 * DTC status is already decoded and is stored in constant table.
 * This template is consist of two parts:
 * <ul><li>Reading Trouble Code Information</li>
 * <li>Reading Freeze Frame Information</li></ul>
 * <p>
 * <p>The original dtc is passed in the Dtc objects in the physicalCode.
 * <p>
 * <h1>Parameters:</h1>
 * <p>
 * <h2>Parameters used in readDtcs and readFreezeFrames template functions.</h2>
 * <ul>
 * <li>DTA_BOOL_FREEZEFRAME -> The freeze frame reading can be ON/OFF, data type: boolean (true/false)</li>
 * <li>DTA_COMP_DTC_COMPARISON -> This parameter defines for the preprocessing in which format the dtc number is
 * compared with the trouble codes of the unit.</li>
 * <li>DTA_BOOL_DISPLAY_UNKNOWN_DTC -> This parameter defines if the template shall display unknown trouble type
 * or not. Possible values are boolean (true/false)</li>
 * <li>DTA_COMP_UNKNOWN_DTC_DISPLAY -> In case of Unknown trouble type, in which format the identified DTC value
 * is displayed.</li></ul>
 * <p>
 * <h2>Parameters used only in readDtcs function.</h2>
 * <ul>
 * <li>DTA_SER_LOOPNAME -> The PDX_ID corresponding to the First (Loop) Parameter of the Service used for
 * reading DTC</li>
 * <li>DTA_SER_DTC_BYTE_NAME -> The parameter name to read DTC value</li>
 * <li>DTA_SER_STATUS_BYTE_NAME -> The parameter name to read DTC status value</li>
 * <li>DTA_CON_FOR_DTC_STATUS -> This parameter defines the access to CON table which determines the STATUS</li>
 * <li>DTA_BOOL_DISPLAY_DTC_AT_UNKNOWN_STATUS -> if set to false in the variant the template will not display the
 * DTC at unknown status (the DTC STATUS that is not available in CON table)</li>
 * </ul>
 */
public class GenLoopTermWithStatusFromConstantTable
    extends AbstractDtcTemplate
    implements FreezeFrameReader
{
    private Logger logger = LoggerFactory.getLogger(getClass());


    public GenLoopTermWithStatusFromConstantTable(
        DivaaVariantImpl variant,
        Application application,
        EcuContainer ecuContainer )
    {
        super(variant, application, ecuContainer);
    }

    /**
     * Builds one Dtc per loop entry. Zero DTCs are skipped, and so are DTCs without a status when
     * DTA_BOOL_DISPLAY_DTC_AT_UNKNOWN_STATUS parses as false.
     */
    @Override
    public final ArrayList<Dtc> getTemplateDtcs()
        throws DtcTemplateException
    {
        // The result to be returned.
        ArrayList<Dtc> dtcs = new ArrayList<Dtc>();

        // Read DTCs.
        EcuResult ecuResult = readDtcResult();

        // Get the DOs and do the parsing here.
        DRO data = ecuResult.data != null ? ecuResult.data : DRO.getNil();
        // A missing result data is replaced by the nil DRO, so it gives an empty list.
        DRO dtcEntries = data.findDescendant(requireTemplateVariable("DTA_SER_LOOPNAME"));
        for (DRO dtcEntry : dtcEntries.getChildren()) {
            // Get DTC.
            DRO dtc = dtcEntry.findDescendant(requireTemplateVariable("DTA_SER_DTC_BYTE_NAME"));
            BigInteger dtcCode = dtc.getBigInteger();

            String comparsion = requireTemplateVariable("DTA_COMP_DTC_COMPARISON");
            // The key is formatted before the zero check, so the formatter also sees null and zero
            // DTCs; this key has no symptom suffix.
            String pc = ConvertDtcBytesToObdHexDec.formatDtcValue(comparsion, dtcCode, 4);

            if (BigInteger.ZERO.equals(dtcCode)) {
                // Zero DTCs are skipped.
                continue;
            }

            // read and assign the Status name from constant table
            String status = null;
            TextValueImpl statusTxt = null;
            DtcStatus dtcStatus = null;
            String templateVariableName = requireTemplateVariable("DTA_SER_STATUS_BYTE_NAME");
            if (templateVariableName != null && templateVariableName.length() > 0) {
                DRO statusVal = dtcEntry.findDescendant(templateVariableName);
                int i = statusVal.getBigInteger().intValue();
                // The status byte becomes two uppercase hex digits appended directly to the
                // DTA_CON_FOR_DTC_STATUS prefix with no separator, e.g. prefix P and byte 0x08
                // give "P08".
                String s = String.format("%02X", i);

                //  get the status name from constant
                String result = variant.getParameter(requireTemplateVariable("DTA_CON_FOR_DTC_STATUS") + s);

                // Check if value was found in constant table.
                if (result != null)
                    status = result;
            }
            // An empty status string counts as unknown, so dtcStatus stays null.
            if (status != null && status.length() > 0) {
                statusTxt = TextHelper.createTextValue(application,
                    ecuContainer, status);
                dtcStatus = new DtcStatus(statusTxt, null, null);
            }
            // if no status exists and the display is turned off then the dtc will be excluded
            String unknownDisplay = getTemplateVariable(
                "DTA_BOOL_DISPLAY_DTC_AT_UNKNOWN_STATUS");
            // Boolean.valueOf accepts "true" in any case; any other text, such as "no", counts as
            // false and hides the DTC. An absent variable keeps it.
            if (unknownDisplay != null && dtcStatus == null && !Boolean.valueOf(unknownDisplay)) {
                logger.warn("Ignoring the unknown DTC Status: pc={}", pc);
                continue;
            }

            // If there is a trouble code and a subtype mapping from pin to textual
            // description find its user visible representation.
            DDOTroubleCode troubleCode = this.getTroubleCode(pc);
            if (troubleCode != null) {
                String type = troubleCode.subtype;
                TextValueImpl major = TextHelper
                    .createTextValueWithNumber(application, ecuContainer, "@" + troubleCode.major,
                        troubleCode.high);
                TextValueImpl minor = TextHelper
                    .createTextValueWithNumber(application, ecuContainer, "@" + troubleCode.minor,
                        troubleCode.low);
                String ff = null;
                // For known codes the freeze-frame reference is the decimal DTC value, stored in
                // the physicalCode slot.
                if ("TRUE".equalsIgnoreCase(requireTemplateVariable("DTA_BOOL_FREEZEFRAME")))
                    ff = dtcCode.toString();
                else
                    logger.isDebugEnabled();
                Dtc newDtc = new Dtc(type, major, minor, dtcStatus, ff, true);
                logger.isDebugEnabled();
                dtcs.add(newDtc);
            }
            else {
                String unknown = requireTemplateVariable("DTA_BOOL_DISPLAY_UNKNOWN_DTC");
                String unknownDtcDisplayMode = requireTemplateVariable("DTA_COMP_UNKNOWN_DTC_DISPLAY");
                // Unknown codes carry no status and are marked not known, so freeze frames are
                // never read for them.
                if ("TRUE".equalsIgnoreCase(unknown)) {
                    String formattedDtcPc = ConvertDtcBytesToObdHexDec.formatDtcValue(unknownDtcDisplayMode,
                        dtcCode, 4);
                    Dtc newDtc = new Dtc(formattedDtcPc, null, null, null, false);
                    logger.isDebugEnabled();
                    dtcs.add(newDtc);
                }
                else if (logger.isWarnEnabled())
                    logger.warn("Ignoring the unknown DTC code: pc={}", pc);
            }
        }
        return dtcs;
    }

    /**
     * Reads all freeze frames of a DTC.
     *
     * @throws FunctionException if no service is defined in read freeze frame tab
     * @throws ZengineException  if an ECU communication failed.
     */
    @Override
    public final ArrayList readFreezeFrames(Dtc dtc)
        throws FunctionException, ZengineException
    {
        // The result to be returned.
        ArrayList freezeFrames = new ArrayList();

        // read the freeze frame only for known trouble code.
        String isFreezeFrame = requireTemplateVariable("DTA_BOOL_FREEZEFRAME");
        // Only enabled freeze frames for known DTCs are read; otherwise the result is empty.
        if ("TRUE".equalsIgnoreCase(isFreezeFrame) && dtc.known) {
            //create DDO objects
            String name = this.variant.getName();
            DDOReadDTC createDtc = this.variant.getImpl().getEcuContainer().getReadDtc(name);
            // read the freeze frame
            if (createDtc == null || createDtc.freezeFrames == null)
                throw new FunctionException("No service is defined in read freezeframe tab");
            // read the freeze frame from the service that reads the freeze frame.
            for (DDOFreezeFrameServiceCall createFF : createDtc.freezeFrames) {
                EcuResults results = this.readFreezeFrame(createFF, dtc);
                EcuResult result;
                if (results.results.size() == 0)
                    // Calc can return NULL.
                    result = null;
                else {
                    result = results.results.get(0);
                }
                TextValueImpl ffservicename = TextHelper.createTextValue(
                    application, ecuContainer, String.valueOf(createFF.serviceName));
                // Get freeze frame data
                ArrayList freezeframedata = toFreezeFrameValues(results);
                // Only the first result supplies the ECU address, with ByteEcuAddress.DEFAULT used
                // when there is none.
                EcuAddress ff = (result != null && result.ecuResponse != null) ? result.ecuResponse.ecuAddress : ByteEcuAddress.DEFAULT;
                // Create Freeze frame table data
                FreezeFrameDataImpl freezeFrameData = new FreezeFrameDataImpl(ff,
                    dtc, freezeframedata, ffservicename);
                freezeFrames.add(freezeFrameData);
            }
        }
        else
            logger.isDebugEnabled();

        return freezeFrames;
    }

}
