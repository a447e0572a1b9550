/*
 * Sets context variable "clearDTCPrecondFailed" to true on every call, ignoring any parameters,
 * and returns an empty text term.
 */
package com.bosch.diax.extensions.ajsfunbox.dtc;

import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.extensions.ajsfunbox.BaseFunBoxFunctionWithVariant;
import com.bosch.diax.flux.term.TermValue;

import java.util.List;

/**
 * @DIAXFUNBOX "setPreconditionFailed" "0..0"
 */
public class SetPreconditionFailed extends BaseFunBoxFunctionWithVariant
{

    /**
     * The constructor.
     *
     * @param variant The divaa variant instance.
     */
    public SetPreconditionFailed(final DivaaVariant variant)
    {
        super(variant);
    }

    @Override
    public final TermValue execute(List<TermValue> parameter)
    {

        Context context = variant.getContext();
        // The literal is autoboxed, so the stored value is a Boolean.
        context.variables.put("clearDTCPrecondFailed" ,true);
        return new TermValue("");

    }
}
