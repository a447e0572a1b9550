/*
 * Runs the named service once with an empty "PARAMS" argument and adds freeze-frame entries from
 * its results. Every actual value name of this ECU that starts with "ff" (case-insensitive) and
 * appears as a child of the first result data is processed from those results. A new value is then
 * appended to the first frame in "ffList", leaving existing values unchanged. A missing or empty
 * "ffList" raises a FunctionException before the service is looked up.
 */
package com.bosch.diax.extensions.ajsfunbox.dtc;

import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.api.FreezeFrameData;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.api.df.ActualValueDiagnosticFunction;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.dtctemplates.FreezeFrameDataValueImpl;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.extensions.ajsfunbox.BaseFunBoxFunctionWithVariant;
import com.bosch.diax.flux.term.TermValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This function takes the name of a service. 
 * All service results which has a name that start with FF will added as new FreezeFrameDataValue to the freeze frame data of the context. All existing values remain unchanged.
 * This service does not do any plausibility checks.
 * @DIAXFUNBOX "sendffservice" "1..1"
 * @DIAXFUNBOXPARAM 1 "The parameter 1."
 * 
 * 
 */
public class SendFFService extends BaseFunBoxFunctionWithVariant {

    /**
     * Used with the ECU container to build the display name of each new entry.
     */
    private Application application;

    /**
     * The constructor.
     *
     * @param variant The divaa variant instance.
     * @param application The ODX application.
     */
    public SendFFService(final DivaaVariant variant, final Application application) {
        super(variant);
        this.application = application;
    }

    @Override
    public final TermValue execute(List<TermValue> parameter) {

        try {

            Context context = variant.getContext();
            Object ffList = context.variables.get("ffList");
            List<FreezeFrameData> frames = (List<FreezeFrameData>) (ffList != null ? ffList : new ArrayList<>());
            if(frames.size()==0) {
                throw new FunctionException("No ff data in context");
            }
            // The single parameter is the service name, read as a string.
            String serviceName = parameter.get(0).asString();
            String ecuName = variant.getName();
            FreezeFrameData freezeFrame = frames.get(0);
            List valueList = freezeFrame.getValues();
            Service service = variant.getService(serviceName);
            try {

                ActualValueDiagnosticFunction function = variant.getFunction(ActualValueDiagnosticFunction.class);
                // One service run supplies the results for every matching name.
                EcuResults results = service.runWithData(new DRO("PARAMS"));
                for (String paramName : variant.getImpl().getEcuContainer().getActualValueNames(ecuName)) {
                    // The hasChild test keeps only names that the response actually contains.
                    if (paramName.toLowerCase().startsWith("ff") && results.getFirstData().hasChild(paramName)) {
                        ActualValue av = function.findActualValue(paramName);
                        av.processResults(results);
                        // The entry's name is built from the parameter name, while its description
                        // and unit come from the actual value.
                        TextValueImpl name = TextHelper.createTextValue(application, variant.getImpl().getEcuContainer(), paramName);
                        FreezeFrameDataValueImpl newFreezeFrameDataValue = new FreezeFrameDataValueImpl(name, av.getDescription(), av.getUnit(), null);
                        valueList.add(newFreezeFrameDataValue);
                    }

                }
            }
            catch (ZengineException e) {
                // Service failures become FunctionException, which the outer catch rethrows
                // unchanged.
                throw new FunctionException(e);
            }

            return new TermValue("");
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }

    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
