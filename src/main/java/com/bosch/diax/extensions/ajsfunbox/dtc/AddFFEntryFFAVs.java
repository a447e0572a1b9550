/*
 * Adds one freeze-frame entry for a named actual value. The raw number in the second argument is
 * passed through that actual value's own result processing, and the resulting description and unit
 * are stored with the short name in the first frame of the context's "ffList". The list must
 * already hold a frame, and the short name must be known to the variant's actual-value diagnostic
 * function.
 */
package com.bosch.diax.extensions.ajsfunbox.dtc;

import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.api.FreezeFrameData;
import com.bosch.diax.divaa.api.TextValue;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.api.df.ActualValueDiagnosticFunction;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.dtctemplates.FreezeFrameDataValueImpl;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.extensions.ajsfunbox.BaseFunBoxFunctionWithVariant;
import com.bosch.diax.flux.term.TermValue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

/*
 * Operator Argument :
 * Operand 1 - ShortName
 * Operand 2 - Value
 */
public class AddFFEntryFFAVs extends BaseFunBoxFunctionWithVariant{

    private Application application;

    public AddFFEntryFFAVs(final DivaaVariant variant, Application application) {
        super(variant);
        this.application = application;
    }

    @Override
    @SneakyThrows
    public final TermValue execute(List<TermValue> args) {

        // A null list or any count other than two throws before the context is read.
        if (args == null || args.size() != 2) {
            throw new FunctionException("Expected two arguments");
        }


        Context context = getVariant().getContext();
        final String FFLIST = "ffList";
        Object ffListValue = context.variables.get(FFLIST);
        List<FreezeFrameData> ffList = (List<FreezeFrameData>) (ffListValue != null ? ffListValue : new ArrayList<FreezeFrameData>());

        // An absent variable counts as empty, so this call only adds to a frame placed there
        // earlier.
        if (ffList.size() == 0) {
            throw new FunctionException("No ff element in context");
        }

        try {
            FreezeFrameData freezeFrameData;

            ActualValueDiagnosticFunction actualValueDiagnosticFunction = getVariant().getFunction(ActualValueDiagnosticFunction.class);
            String avShortname = args.get(0).asString();
            TextValueImpl avShortnameStr = TextHelper.createTextValue(application, getVariant().getImpl().getEcuContainer(), avShortname);

            String value = args.get(1).asString();
            // The value must be a decimal string such as "12.5"; anything else makes the
            // BigDecimal constructor throw NumberFormatException, which is not caught here.
            BigDecimal bigValue = new BigDecimal(value);

            ActualValue freezeFrameActualValue = actualValueDiagnosticFunction.findActualValue(avShortname);

            // An unknown short name stops the call before anything is added to the frame.
            if (freezeFrameActualValue == null)
                throw new FunctionException("Could not find the Actual Value {}" + avShortname);

            //Process ECU results
            EcuResult ecuResult = new EcuResult(null, new DRO(avShortname, bigValue));
            EcuResults ecuResults = new EcuResults();
            ecuResults.results.add(ecuResult);
            freezeFrameActualValue.processResults(ecuResults);

            // Read after processResults so that description and unit come from the processed
            // value; the entry is stored as short name, description, unit.
            TextValue ffActualValueDescTextValue = freezeFrameActualValue.getDescription();
            TextValue ffActualValueUnitk = freezeFrameActualValue.getUnit();

            freezeFrameData = ffList.get(0);
            freezeFrameData.getValues().add(new FreezeFrameDataValueImpl(avShortnameStr, ffActualValueDescTextValue, ffActualValueUnitk, null));

        } catch (ZengineException e) {
            throw new FunctionException(e);
        }
        return new TermValue("");
    }

}
