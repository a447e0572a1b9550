/*
 * Builds a text value from the single parameter, using the application and the ECU container, and
 * adds it to the first freeze frame in context variable "ffList". A missing or empty list raises a
 * FunctionException, which is rethrown unchanged through sneakyThrow; the same happens when no
 * parameter is given.
 */
package com.bosch.diax.extensions.ajsfunbox.dtc;

import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.api.FreezeFrameData;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.extensions.ajsfunbox.BaseFunBoxFunctionWithVariant;
import com.bosch.diax.flux.term.TermValue;

import java.util.ArrayList;
import java.util.List;

/**
 * @DIAXFUNBOX "setFFHeader" "1..1"
 * @DIAXFUNBOXPARAM 1 "The parameter 1."
 */
public class SetFFHeader extends BaseFunBoxFunctionWithVariant
{
    private Application application;

    /**
     * The constructor.
     *
     * @param variant The divaa variant instance.
     * @param application The ODX application.
     */
    public SetFFHeader(final DivaaVariant variant, final Application application)
    {
        super(variant);
        this.application = application;
    }

    @Override
    public final TermValue execute(List<TermValue> parameter)
    {

        try
        {

            Context context = variant.getContext();
            Object ffList = context.variables.get("ffList");
            List<FreezeFrameData> frames = (List<FreezeFrameData>) (ffList != null ? ffList : new ArrayList<>());
            // The frame list is checked before any text is created.
            if(frames.size()==0) {
                throw new FunctionException("No ff data in context");
            }
            TextValueImpl value = TextHelper.createTextValue(application, variant.getImpl().getEcuContainer(), parameter.get(0).asString());
            FreezeFrameData freezeFrame = frames.get(0);
            // Only the first frame receives the header, even when the list holds several.
            freezeFrame.addValue(value);

            return new TermValue("");
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }

    }

    /**
     * The unchecked generic cast rethrows the original throwable unwrapped; the method never
     * returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
