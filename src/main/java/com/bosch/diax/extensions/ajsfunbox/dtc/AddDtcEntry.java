/*
 * Builds one Dtc entry from a code, three status texts, a handle and an optional display type, and
 * appends it to the list kept in the variant context variable "dtcList". The code is looked up in
 * the ECU container in full, then by its part before an underscore. A hit supplies the major and
 * minor texts and the plain text, while a miss marks the entry as not found and may turn the hex
 * code into an OBD or decimal text. A non-blank handle then replaces the minor text with a dynamic
 * condition text.
 */
package com.bosch.diax.extensions.ajsfunbox.dtc;

import com.bosch.diax.darth.model.ecu.dtc.DDODynamicDTCCondition;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.api.DtcStatus;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.dtctemplates.DtcJ2012Converter;
import com.bosch.diax.extensions.ajsfunbox.BaseFunBoxFunctionWithVariant;
import com.bosch.diax.flux.term.TermValue;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class add DTC code entry block takes 5 or 6 parameters<br>
 * 
 * 1- The diagnostic DTC Code<br>
 * 2- the status Flag <b><i>Identifier</i></b><br>
 * 3- the status Flag <b><i>Value</i></b><br>
 * 4- the status Flag <b><i>Text</i></b><br>
 * 5- the DTC handle<br>
 * 6- the optional DTC type (OBD or DEC)<br>
 * 
 */

public class AddDtcEntry extends BaseFunBoxFunctionWithVariant
{

    private Logger log = LoggerFactory.getLogger(AddDtcEntry.class);

    /**
     * @param variant
     *            is the variant whose ECU data is used for the DTC texts
     */
    public AddDtcEntry(DivaaVariant variant)
    {
        super(variant);
    }

    /**
     * Executes the functionality that associate with AddDtcEntry FB
     * 
     * @param params
     *            list of parameters that is passed as arguments in function
     * 
     * @return TermValue which is empty
     */
    @Override
    public final TermValue execute(List<TermValue> params) throws FunctionException
    {
        if (params == null)
        {
            throw new FunctionException("No Parameter availale for AddDtcEntry");
        }
        List<Dtc> dtcList = null;
        String dtcName = "dtcList";
        // An existing List is appended to in place; any other stored value, or none, is replaced
        // by a new list that is written back at the end.
        Object tempDtcList = variant.getContext().variables.get(dtcName);
        if (tempDtcList instanceof List<?>)
        {
            dtcList = (List<Dtc>) tempDtcList;
        }
        else
        {
            dtcList = new ArrayList<Dtc>();
        }

        // Only five or six parameters add an entry; with any other count the list is still stored
        // back and an empty string returned.
        if (params.size() > 4 && params.size() < 7)
        {
            String temp = params.get(0).asString().toUpperCase();
            String dtcStrng = temp;
            String dtcTyp = "";
            if (params.size() == 6)
            {
                dtcTyp = params.get(5).asString().toUpperCase();
            }
            // For "P0100_1A" the major part is "P0100" and the minor "1A"; without an underscore
            // the minor part stays empty, and if the split gives no parts majorNo stays null.
            String[] dtca = dtcStrng.split("_");

            String majorNo = null;
            String minorNo = "";
            
            TextValueImpl dtcMajNum = null;
            TextValueImpl dtcMinNum = null;
            String zerlKlartext = temp;

            if (dtca.length > 0)
            {
                majorNo = dtca[0];
                if (dtca.length > 1)
                {
                    minorNo = dtca[1];
                }
            }

            TextValueImpl dtcStatIdentText = TextHelper.createTextValue(null, variant.getImpl().getEcuContainer(),
                    params.get(1).asString());
            TextValueImpl dtcStatEnabledText = TextHelper.createTextValue(null, variant.getImpl().getEcuContainer(),
                    params.get(2).asString());
            TextValueImpl dtcStatDisabledText = TextHelper.createTextValue(null, variant.getImpl().getEcuContainer(),
                    params.get(3).asString());

            DtcStatus statVals = new DtcStatus(dtcStatIdentText, dtcStatEnabledText, dtcStatDisabledText);
            Boolean found = true;
            // An entry for the full code takes precedence over one for the major part alone.
            DDOTroubleCode entry = variant.getImpl().getEcuContainer().getTroubleCode(variant.getName(), dtcStrng);
            if (null != entry)
            {
                dtcMajNum = TextHelper.createTextValueWithNumber(null, variant.getImpl().getEcuContainer(),
                        "@" + entry.major, entry.high);
                dtcMinNum = TextHelper.createTextValueWithNumber(null, variant.getImpl().getEcuContainer(),
                        "@" + entry.minor, entry.low);
                zerlKlartext = entry.subtype;
            }
            else
            {
                entry = variant.getImpl().getEcuContainer().getTroubleCode(variant.getName(), majorNo);
                if (null != entry)
                {
                    dtcMajNum = TextHelper.createTextValueWithNumber(null, variant.getImpl().getEcuContainer(),
                            "@" + entry.major, entry.high);
                    dtcMinNum = TextHelper.createTextValueWithNumber(null, variant.getImpl().getEcuContainer(),
                            "@" + entry.minor, entry.low);
                    zerlKlartext = entry.subtype;
                }
                else
                {
                    found = false;
                    dtcMajNum = TextHelper.createTextValue(null, variant.getImpl().getEcuContainer(), "@10207");
                    // With no type given the plain text stays the whole upper-cased code.
                    if (!"".equals(dtcTyp))
                    {
                        if ("OBD".equals(dtcTyp))
                        {
                            try
                            {
                                // hexToDecimal returns null for non-hex input, and parseInt then
                                // throws NumberFormatException, so such codes fall back to the
                                // full code string.
                                int pcode = Integer.parseInt(hexToDecimal(majorNo));
                                zerlKlartext = DtcJ2012Converter.toObdCode(pcode) + " " + minorNo;
                            }
                            catch (NumberFormatException e)
                            {
                                zerlKlartext = dtcStrng;
                            }
                        }
                        else if ("DEC".equals(dtcTyp))
                        {
                            // For major part "1A" and minor "02" this gives "26 02"; an empty
                            // minor part leaves a trailing space.
                            zerlKlartext = hexToDecimal(majorNo) + " " + minorNo;
                        }
                        else
                        {
                            zerlKlartext = dtcStrng;
                        }
                    }
                }
            }
            String dtcHandle = params.get(4).asString().trim();
            // A condition found for the handle gives its threshold text; otherwise a fixed text is
            // paired with the handle in parentheses. Either way this overrides any minor text from
            // a trouble code entry.
            if (null != dtcHandle && !"".equals(dtcHandle))
            {
                DDODynamicDTCCondition condition = variant.getImpl().getEcuContainer().getDynamicCondition(dtcHandle,
                        variant.getName());
                if (null != condition)
                {
                    dtcMinNum = TextHelper.createTextValue(null, variant.getImpl().getEcuContainer(),
                            "@" + condition.threshold);
                }
                else
                {
                    dtcMinNum = TextHelper.createTextValuePair(null, variant.getImpl().getEcuContainer(), "@16630",
                            "; (" + dtcHandle + ")");
                }
            }
            Dtc dtcCode = new Dtc(zerlKlartext, dtcMajNum, dtcMinNum, statVals, dtcStrng, found);
            dtcList.add(dtcCode);
        }
        // Writing back is what makes a newly created list visible to later calls.
        variant.getContext().variables.put(dtcName, dtcList);
        return new TermValue("");
    }

    /**
     * Strips an optional 0x prefix and converts the rest from hex to decimal text, so "0x1F" gives
     * "31"; BigInteger keeps long codes from overflowing. Anything else, including an empty rest,
     * is logged and yields null.
     */
    private String hexToDecimal(String hexString)
    {
        // remove 0x prefix
        if (hexString.startsWith("0x") || hexString.startsWith("0X"))
        {
            hexString = hexString.substring(2);
        }
        if (hexString.matches("[0-9a-fA-F]+"))
        {
            return new BigInteger(hexString, 16).toString();
        }
        else
        {
            log.error("Invalid hexString {}", hexString);
            return null;
        }
    }
}
