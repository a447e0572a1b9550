/*
 * Returns the physicalCode of the context DTC "ffDTC" as a term. A missing DTC raises a
 * FunctionException, which is rethrown unchanged through sneakyThrow.
 */
package com.bosch.diax.extensions.ajsfunbox.dtc;

import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.extensions.ajsfunbox.BaseFunBoxFunctionWithVariant;
import com.bosch.diax.flux.term.TermValue;

import java.util.List;

/**
 * @DIAXFUNBOX "physicalCode" "0..0"
 * @DIAXFUNBOXRETURN "Returns the physical code of the DTC."
 */
public class PhysicalCode extends BaseFunBoxFunctionWithVariant
{
    /**
     * The constructor.
     *
     * @param variant The divaa variant instance.
     */
    public PhysicalCode(final DivaaVariant variant)
    {
        super(variant);
    }

    @Override
    public final TermValue execute(List<TermValue> parameter)
    {
        try
        {
            Dtc dtc = (Dtc) variant.getContext().variables.get("ffDTC");
            if (dtc == null)
            {
                throw new FunctionException("Could not find the DTC");
            }
            return new TermValue(dtc.physicalCode);
        } 
        catch (Throwable ex)
        {
            throw sneakyThrow(ex);
        }
    }
    
    /**
     * The unchecked generic cast rethrows the exception unwrapped; the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
