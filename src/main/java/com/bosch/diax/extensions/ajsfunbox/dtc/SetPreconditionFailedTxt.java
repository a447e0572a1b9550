/*
 * Marks the clear-DTC precondition as failed and can attach a message. With exactly one parameter,
 * its text is turned into a text value and stored under "clearDTCPrecondFailedTxt".
 * "clearDTCPrecondFailed" is then set to true in all cases.
 */
package com.bosch.diax.extensions.ajsfunbox.dtc;

import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.extensions.ajsfunbox.BaseFunBoxFunctionWithVariant;
import com.bosch.diax.flux.term.TermValue;

import java.util.List;

/**
 * @DIAXFUNBOX "setPreconditionFailedTxt" "1..1"
 * @DIAXFUNBOXPARAM 1 "The parameter 1."
 */
public class SetPreconditionFailedTxt extends BaseFunBoxFunctionWithVariant
{
    private Application application;

    /**
     * The constructor.
     *
     * @param variant The divaa variant instance.
     * @param application The ODX application.
     */
    public SetPreconditionFailedTxt(final DivaaVariant variant, final Application application)
    {
        super(variant);
        this.application = application;
    }

    @Override
    public final TermValue execute(List<TermValue> parameter)
    {
        // Any other parameter count skips the message, leaving any earlier
        // "clearDTCPrecondFailedTxt" in place.
        if (parameter != null && parameter.size() == 1) {
            TermValue message = parameter.get(0);
            Context context = variant.getContext();
            TextValueImpl value = TextHelper.createTextValue(application, variant.getImpl().getEcuContainer(), message.asString());
            context.variables.put("clearDTCPrecondFailedTxt" ,value);
        }
        Context context = variant.getContext();
        // The flag is set even when no message was given.
        context.variables.put("clearDTCPrecondFailed" ,true);
        return new TermValue("");

    }
}
