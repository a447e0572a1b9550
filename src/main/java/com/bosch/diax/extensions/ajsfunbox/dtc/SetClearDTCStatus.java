/*
 * Stores a Boolean under context variable "clearDTCStatus". It is true only when exactly one
 * parameter is given and its text is "true" in any letter case; it is false for no parameters, a
 * null list, or any other text.
 */
package com.bosch.diax.extensions.ajsfunbox.dtc;

import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.extensions.ajsfunbox.BaseFunBoxFunctionWithVariant;
import com.bosch.diax.flux.term.TermValue;

import java.util.List;

/**
 * @DIAXFUNBOX "setClearDTCStatus" "0..1"
 * @DIAXFUNBOXRETURN "sets the clear status" 
 * @DIAXFUNBOXPARAM 1 "parameter"
 */
public class SetClearDTCStatus extends BaseFunBoxFunctionWithVariant
{
    
    /**
     * The constructor.
     *
     * @param variant The divaa variant instance.
     */
    public SetClearDTCStatus(final DivaaVariant variant)
    {
        super(variant);  
    }
    
    @Override
    public final TermValue execute(List<TermValue> parameter)
    {
        Boolean status = false;
        if (parameter != null && parameter.size() == 1)
        {
            // Boolean.parseBoolean returns false for null or anything other than "true".
            status = Boolean.parseBoolean(parameter.get(0).asString());
        }
        variant.getContext().variables.put("clearDTCStatus", status);
        return new TermValue("");
    }
}
