/*
 * Returns the zero-based position of the context DTC "ffDTC" within the context list "dtcList",
 * matching on physicalCode. Only Dtc entries before the first match are counted; other objects are
 * skipped without counting. For example, with list [A, B, C] and ffDTC matching C, the result is
 * 2. With no match the result is the number of Dtc entries, and it is 0 when "dtcList" is missing
 * or is not a List.
 */
package com.bosch.diax.extensions.ajsfunbox.dtc;

import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.extensions.ajsfunbox.BaseFunBoxFunctionWithVariant;
import com.bosch.diax.flux.term.TermValue;

import java.math.BigDecimal;
import java.util.List;

/**
 * 
 * @DIAXFUNBOX "ffDTCIndex" "0..0"
 * @DIAXFUNBOXPARAM 1 "The parameter 1."
 * 
 * 
 */
public class FFDtcIndex extends BaseFunBoxFunctionWithVariant
{
    /**
     * The constructor.
     *
     * @param variant The divaa variant instance.
     */
    public FFDtcIndex(final DivaaVariant variant)
    {
        super(variant);
    }

    @Override
    public final TermValue execute(List<TermValue> parameter)
    {
        Dtc ffDtc = (Dtc) variant.getContext().variables.get("ffDTC");
        int counter = 0;
        Object dtcListObject = variant.getContext().variables.get("dtcList");
        if (dtcListObject instanceof List)
        {
            List currentDTCList = (List) dtcListObject;
            if (currentDTCList.size() > 0)
            {
                for (Object dtcObject : currentDTCList)
                {
                    if (dtcObject instanceof Dtc)
                    {
                        if (!((Dtc) dtcObject).physicalCode.equals(ffDtc.physicalCode))
                        {
                            counter++;
                        }
                        else
                        {
                            // Stops at the first match, so a later duplicate code does not change
                            // the index.
                            break;
                        }
                    }
                }
            }
        }
        
        return new TermValue(BigDecimal.valueOf(counter));
    }
    
}
