/*
 * Builds the informative ident rows for VAG ECUs once, in the constructor, from the IdentResults
 * and the string settings in the session context; the getter only returns them. The constructor
 * picks one source: fixed demo texts in demo mode, the general identification blocks when
 * vagGenIdentification is set, the first two informative ident strings when the ECU is identified
 * or its variant is known, or otherwise fields cut from the first raw block. Positions and lengths
 * come through readSessionInt, which turns a missing or non-numeric entry into -1. The demo,
 * general and raw branches produce rows only for phc_8.dl.
 */
package com.bosch.diax.divaa.impl.ident.informative;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.IdentificationValue;
import com.bosch.diax.divaa.api.InformativeIdent;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.dtctemplates.IdentResults;
import com.bosch.diax.divaa.impl.ident.common.VagCommonIdent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ecu identification data value implementation.
 * 
 */
public class VagCommonIdentInformative implements InformativeIdent
{
    /**
     * logger.
     */
    private Logger log = LoggerFactory.getLogger(getClass());

    /**
     * ECU identification values.
     */
    private ArrayList identValues = new ArrayList();

    /**
     * PH name.
     */
    private String phName;

    /**
     * session context data.
     */
    private LinkedHashMap sessionContext;

    /**
     * VagCommonIdent object.
     */
    private VagCommonIdent vagCommonIdent;

    /**
     * constructor.
     * 
     * @param sessionContext session context data
     * @param phName PH name
     * @param identResults the identification results
     * @param application the application
     * @param ecuContract the ecu container
     */
    public VagCommonIdentInformative(final LinkedHashMap sessionContext, final String phName, final IdentResults identResults, final Application application, final EcuContainer ecuContract)
    {
        // phName is compared with phc_8.dl in the demo, general and raw branches; the identified
        // branch does not use it.
        this.phName = phName;

        this.sessionContext = sessionContext;
        this.vagCommonIdent = new VagCommonIdent();
        ArrayList values;

        // Demo mode is checked first and takes precedence over every identification result.
        if (application.isDemoMode())
        {
            values = new ArrayList();
            if ("phc_8.dl".equals(phName))
            {
                // For phc_8.dl, demo rows use the captions Ident1 to Ident4 in that order, with
                // values of a fixed name, an empty text, the real identData and a fixed number.
                values.add(new IdentificationValue(TextHelper.createTextValue(application, ecuContract, (String) this.sessionContext.get("IdentDialog_Ident1Caption")), TextHelper.createTextValue(application, ecuContract, "Demo Name")));
                values.add(new IdentificationValue(TextHelper.createTextValue(application, ecuContract, (String) this.sessionContext.get("IdentDialog_Ident2Caption")), TextHelper.createTextValue(application, ecuContract, "")));
                values.add(new IdentificationValue(TextHelper.createTextValue(application, ecuContract, (String) this.sessionContext.get("IdentDialog_Ident3Caption")), TextHelper.createTextValue(application, ecuContract, identResults.identData)));
                values.add(new IdentificationValue(TextHelper.createTextValue(application, ecuContract, (String) this.sessionContext.get("IdentDialog_Ident4Caption")), TextHelper.createTextValue(application, ecuContract, "1234")));
            }
            else
            {
                // Any other PH name in demo mode leaves the list empty.
                log.warn("PH not yet supported for Common Informative Information");
            }
        }
        else if (identResults.vagGenIdentification)
        {
            // list of identification blocks, one entry for each identification
            final List identRawData = identResults.identRawBlocks;

            log.isDebugEnabled();

            values = new ArrayList();

            // Up to three blocks are taken in list order; blocks after the third are ignored, and
            // missing ones stay null so their rows are skipped below. For example, two blocks fill
            // identData1 and identData2 and leave identData3 null.
            ByteArray identData1 = null;
            ByteArray identData2 = null;
            ByteArray identData3 = null;

            int dataIndex = 0;
            final int rawDataCount;
            // rawDataCount is assigned inside the first condition and reused by the next two
            // checks, while dataIndex advances by one for each block taken.
            if ((rawDataCount = identRawData.size()) > dataIndex)
            {
                identData1 = (ByteArray) identRawData.get(dataIndex++);
            }
            if (rawDataCount > dataIndex)
            {
                identData2 = (ByteArray) identRawData.get(dataIndex++);
            }
            if (rawDataCount > dataIndex)
            {
                identData3 = (ByteArray) identRawData.get(dataIndex++);
            }

            if ("phc_8.dl".equals(this.phName))
            {
                // This is -1 when the entry is missing or not a number.
                final int identRespPos = readSessionInt("IdentInitialByte_KWP2K_CAN");

                // Both EcuidentLength and the initial byte setting must be present, or this branch
                // produces no rows at all.
                if ((readSessionInt("EcuidentLength") != -1) && (identRespPos != -1))
                {
                    // the initial byte is counted from the start of the response
                    final int identRespOffset = identRespPos - 5;

                    // Once both settings are present, the Ident2 caption always comes first and is
                    // paired with an empty text.
                    values.add(
                            new IdentificationValue(
                                    TextHelper.createTextValue(
                                            application,
                                            ecuContract,
                                            (String) this.sessionContext.get("IdentDialog_Ident2Caption")),
                                    TextHelper.createTextValue(application, ecuContract, "")));
                    final int hwrLength;

                    // Without HwrNumLength the list holds only the Ident2 row, because every block
                    // row depends on it.
                    if ((hwrLength = readSessionInt("HwrNumLength")) != -1)
                    {
                        // Block 1 gives the Ident3 row through extractText with start
                        // identRespOffset and length hwrLength; for example, an initial byte
                        // setting of 10 gives start 5.
                        if (identData1 != null)
                        {
                            values.add(
                                    new IdentificationValue(
                                            TextHelper.createTextValue(
                                                    application,
                                                    ecuContract,
                                                    (String) this.sessionContext.get("IdentDialog_Ident3Caption")),
                                            TextHelper.createTextValue(
                                                    application,
                                                    ecuContract,
                                                    VagCommonIdent.extractText(
                                                            identRespOffset,
                                                            hwrLength,
                                                            identData1))));
                        }
                        // Block 2 gives the Ident4 row from the fixed start 3 and length 4,
                        // whatever the session settings say.
                        if (identData2 != null)
                        {
                            // ident block 2
                            final int swrIndex = 3;
                            final int swrIndexLength = 4;
                            values.add(
                                    new IdentificationValue(
                                            TextHelper.createTextValue(
                                                    application,
                                                    ecuContract,
                                                    (String) this.sessionContext.get("IdentDialog_Ident4Caption")),
                                            TextHelper.createTextValue(
                                                    application,
                                                    ecuContract,
                                                    VagCommonIdent.extractText(
                                                            swrIndex,
                                                            swrIndexLength,
                                                            identData2))));
                        }
                        final int swrNameLength;
                        // Block 3 gives the Ident1 row, also from start 3, only when SwrNameLength
                        // is set, so the final order is Ident2, Ident3, Ident4, Ident1.
                        if (((swrNameLength = readSessionInt("SwrNameLength")) != -1) && (identData3 != null))
                        {
                            // ident block 3
                            values.add(
                                    new IdentificationValue(
                                            TextHelper.createTextValue(
                                                    application,
                                                    ecuContract,
                                                    (String) this.sessionContext.get("IdentDialog_Ident1Caption")),
                                            TextHelper.createTextValue(
                                                    application,
                                                    ecuContract,
                                                    VagCommonIdent.extractText(
                                                            3,
                                                            swrNameLength,
                                                            identData3))));
                        }
                    }
                }
            }
            else
            {
                // Any other PH name with general identification leaves the list empty.
                log.warn("PH not yet supported for General Informative Information");
            }
        }
        else if ((identResults.identified) || (identResults.variantKnown))
        {
            values = new ArrayList();
            final List informative = identResults.informativeIdents;

            // A null list or fewer than two informative idents leave the list empty; otherwise
            // only the first two strings become the Ident1 and Ident2 rows, and further entries
            // are ignored.
            if (informative != null && informative.size() >= 2)
            {
                values.add(new IdentificationValue(TextHelper.createTextValue(application, ecuContract, (String) this.sessionContext.get("IdentDialog_Ident1Caption")), TextHelper.createTextValue(application, ecuContract, (String) informative.get(0))));
                values.add(new IdentificationValue(TextHelper.createTextValue(application, ecuContract, (String) this.sessionContext.get("IdentDialog_Ident2Caption")), TextHelper.createTextValue(application, ecuContract, (String) informative.get(1))));
            }
        }
        else
        {
            // list of identification blocks, one entry for each identification
            final List identRawData = identResults.identRawBlocks;

            log.isDebugEnabled();

            values = new ArrayList();

            // With no raw blocks, the list stays empty.
            if (identRawData.size() == 0)
            {
                // no common data available
                log.isDebugEnabled();
            }
            else
            {
                // Only the first raw block is used; every row in this branch is cut from it.
                final ByteArray identData = (ByteArray) identRawData.get(0);

                if ("phc_8.dl".equals(this.phName))
                {
                    // This reads the same setting as the general branch, but here the value is
                    // shifted in place to a start offset.
                    int identPosition = readSessionInt("IdentInitialByte_KWP2K_CAN");

                    if ((readSessionInt("EcuidentLength") != -1) && (identPosition != -1))
                    {
                        // the initial byte is counted from the start of the response
                        identPosition -= 5;

                        // As in the general branch, Ident2 comes first with an empty text.
                        values.add(
                                new IdentificationValue(
                                        TextHelper.createTextValue(
                                                application,
                                                ecuContract,
                                                (String) this.sessionContext.get("IdentDialog_Ident2Caption")),
                                        TextHelper.createTextValue(application, ecuContract, "")));

                        final int identLength;
                        // HwrNumLength gates the Ident3, Ident4 and Ident1 rows; without it only
                        // the Ident2 row remains.
                        if ((identLength = readSessionInt("HwrNumLength")) != -1)
                        {
                            // Ident3 starts at the shifted position; for example, an initial byte
                            // of 20 with HwrNumLength 10 gives start 15 and length 10.
                            values.add(
                                    new IdentificationValue(
                                            TextHelper.createTextValue(
                                                    application,
                                                    ecuContract,
                                                    (String) this.sessionContext.get("IdentDialog_Ident3Caption")),
                                            TextHelper.createTextValue(
                                                    application,
                                                    ecuContract,
                                                    VagCommonIdent.extractText(
                                                            identPosition,
                                                            identLength,
                                                            identData))));
                            // Ident4 comes from the fixed start 14 with length 4 in the same
                            // block.
                            values.add(
                                    new IdentificationValue(
                                            TextHelper.createTextValue(
                                                    application,
                                                    ecuContract,
                                                    (String) this.sessionContext.get("IdentDialog_Ident4Caption")),
                                            TextHelper.createTextValue(
                                                    application,
                                                    ecuContract,
                                                    VagCommonIdent.extractText(
                                                            14,
                                                            4,
                                                            identData))));

                            final int swrNameLength;
                            // Ident1 is added last, from the fixed start 28, and only when
                            // SwrNameLength is set.
                            if ((swrNameLength = readSessionInt("SwrNameLength")) != -1)
                            {
                                values.add(
                                        new IdentificationValue(
                                                TextHelper.createTextValue(
                                                        application,
                                                        ecuContract,
                                                        (String) this.sessionContext.get("IdentDialog_Ident1Caption")),
                                                TextHelper.createTextValue(
                                                        application,
                                                        ecuContract,
                                                        VagCommonIdent.extractText(
                                                                28,
                                                                swrNameLength,
                                                                identData))));
                            }
                        }
                    }
                }
                else
                {
                    log.warn("PH not yet supported for Informative Information");
                }
            }
        }

        // Every branch assigns values before this point, so the initializer's list is always
        // replaced, possibly by an empty one.
        this.identValues = values;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final List<IdentificationValue> getIdentificationValues()
    {
        // Returns the list built in the constructor itself, not a copy; no communication happens
        // here.
        return this.identValues;
    }

    /**
     * Read the session context value as an Integer.
     * 
     * @param variableName name of the variable
     * @return integer value or -1 if the variable doesn't exist or is not an integer
     */
    private int readSessionInt(final String variableName)
    {
        // -1 stays as the result whenever parsing fails, and every caller treats it as not set.
        int value = -1;
        try
        {
            // A missing entry gives null, and Integer.parseInt(null) throws NumberFormatException,
            // so absent and non-numeric entries both reach the catch.
            value = Integer.parseInt((String) sessionContext.get(variableName));
        }
        catch (NumberFormatException e)
        {
            if (log.isErrorEnabled())
            {
                // The error is logged with the exception but not rethrown, so construction
                // continues and the dependent rows are skipped.
                log.error("The ident sessons context variable {} is not defined in the data", variableName,
                          e);
            }
        }
        return value;
    }
}
