/*
 * Stores a Boolean under context variable "readDTCStatus". It is true only when exactly one
 * parameter is given and its text is "true" in any letter case; otherwise it is false.
 */
package com.bosch.diax.extensions.ajsfunbox.dtc;

import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.extensions.ajsfunbox.BaseFunBoxFunctionWithVariant;
import com.bosch.diax.flux.term.TermValue;

import java.util.List;

/**
 * @DIAXFUNBOX "setReadDTCStatus" "0..1"
 * @DIAXFUNBOXRETURN "sets the read dtc status" 
 * @DIAXFUNBOXPARAM 1 "parameter"
 */
public class SetReadDTCStatus extends BaseFunBoxFunctionWithVariant
{
    
    /**
     * The constructor.
     *
     * @param variant The divaa variant instance.
     */
    public SetReadDTCStatus(final DivaaVariant variant)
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
        variant.getContext().variables.put("readDTCStatus", status);
        return new TermValue("");
    }
}
