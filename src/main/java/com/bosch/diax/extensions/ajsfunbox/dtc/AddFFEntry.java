/*
 * Appends one freeze-frame value, built from three text arguments (description, value and name),
 * to the first FreezeFrameData in the list kept under "ffList" in the variant context. The list
 * must already exist and hold at least one frame, so an earlier step must have put it there;
 * otherwise the call fails.
 */
package com.bosch.diax.extensions.ajsfunbox.dtc;

import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.api.FreezeFrameData;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.dtctemplates.FreezeFrameDataValueImpl;
import com.bosch.diax.extensions.ajsfunbox.BaseFunBoxFunctionWithVariant;
import com.bosch.diax.flux.term.TermValue;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

/*
 * Operator Argument :
 * Operand 1 - Description
 * Operand 2 - Value
 * Operand 3 - Name
 */
public class AddFFEntry extends BaseFunBoxFunctionWithVariant{
    private Application application;

    public AddFFEntry(final DivaaVariant variant, Application application) {
        super(variant);
        this.application = application;
    }

    @Override
    @SneakyThrows
    public final TermValue execute(List<TermValue> args) {
        // Anything other than exactly three arguments, including null, throws before the context
        // is read.
        if(args== null || args.size() != 3) {
            throw new FunctionException("Expected two arguments");
        }

        Context context = getVariant().getContext();
        final String FFLIST = "ffList";
        Object ffListValue = context.variables.get(FFLIST);
        List<FreezeFrameData> ffList = (List<FreezeFrameData>) (ffListValue != null ? ffListValue : new ArrayList<FreezeFrameData>());

        // A missing variable counts as an empty list and is rejected here, so this call never
        // creates the list.
        if(ffList.size() ==0){
            throw new FunctionException("Missing ff list in context");
        }

        FreezeFrameData freezeFrameData;

        String description = args.get(0).asString();
        // Each argument is turned into a text value using the application and the ECU container.
        TextValueImpl descriptionString = TextHelper.createTextValue(application, getVariant().getImpl().getEcuContainer(),description);
        String value = args.get(1).asString();
        TextValueImpl valueString = TextHelper.createTextValue(application, getVariant().getImpl().getEcuContainer(),value);
        TextValueImpl nameString = TextHelper.createTextValue(application, getVariant().getImpl().getEcuContainer(),args.get(2).asString());

        // Only the first frame receives the value, and any later frames are left untouched; the
        // fourth constructor argument is null.
        freezeFrameData = ffList.get(0);
        freezeFrameData.getValues().add(new FreezeFrameDataValueImpl(descriptionString, valueString, nameString,null));

        return new TermValue("");
    }

}
