/*
 * Reads freeze-frame data from the ECU for the Dtc stored under "ffDTC" in the context and copies
 * the values of the first frame read into the first frame of the context's "ffList". A global-DTC
 * helper is built for the variant. It first loads failure records through the service
 * "SER_Read_Failure_Record_Data", then gets a freeze-frame call for "SER_Read_FF_PID" added to its
 * read items before readFreezeFrames runs. Negative responses and engine errors are wrapped in
 * FunctionException.
 */
package com.bosch.diax.extensions.ajsfunbox.dtc;

import com.bosch.diax.darth.model.ecu.service.DDOFreezeFrameServiceCall;
import com.bosch.diax.darth.model.ecu.service.DDOServiceCall;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.api.FreezeFrameData;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.extensions.ajsfunbox.BaseFunBoxFunctionWithVariant;
import com.bosch.diax.extensions.dtc.OpelGlobalDtc;
import com.bosch.diax.flux.term.TermValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

public class AddFFEntryOpel extends BaseFunBoxFunctionWithVariant{
    private Application application;

    public AddFFEntryOpel(final DivaaVariant variant, Application application) {
        super(variant);
        this.application = application;
    }

    @Override
    @SneakyThrows
    public final TermValue execute(List<TermValue> args) {
        // No argument is read, so args may be any list or null.
        Context context = getVariant().getContext();
        final String FFLIST = "ffList";
        Object ffListValue = context.variables.get(FFLIST);
        List<FreezeFrameData> ffList = (List<FreezeFrameData>) (ffListValue != null ? ffListValue : new ArrayList<FreezeFrameData>());

        // As in the other freeze-frame functions, the list must already hold a frame.
        if(ffList.size() ==0){
            throw new FunctionException("No ff element in context");
        }

        // The variant must be a DivaaVariantImpl, otherwise this cast throws ClassCastException.
        OpelGlobalDtc opelGlobalDtc = new OpelGlobalDtc((DivaaVariantImpl) getVariant(), application, getVariant().getImpl().getEcuContainer());

        // When the variable is absent this is null, and that null is passed on to
        // readFreezeFrames.
        Dtc dtc = (Dtc) getVariant().getContext().variables.get("ffDTC");
        try{
            opelGlobalDtc.loadFailureRecords(getVariant().getService("SER_Read_Failure_Record_Data"));

            DDOServiceCall ddoServiceCall = new DDOFreezeFrameServiceCall();

            // Each of the three property keys is set to an empty string.
            Map<String,String> myMap = new HashMap<String,String>();
            myMap.put("failureRecordNumber","");
            myMap.put("DTC_CODE","");
            myMap.put("DTCFailureTypeByte","");

            ddoServiceCall.properties = myMap;
            ddoServiceCall.shortName = "SER_Read_FF_PID";
            // Added to the helper's read items after the failure records are loaded and before the
            // freeze frames are read.
            opelGlobalDtc.getReadDtc().items.add(ddoServiceCall);
            List<FreezeFrameData> freezeFrameDataList = opelGlobalDtc.readFreezeFrames(dtc);
            // Only the values of the first frame read are copied, and a null or empty result
            // leaves ffList unchanged.
            if (freezeFrameDataList != null && freezeFrameDataList.size()>0)
            ffList.get(0).getValues().addAll(freezeFrameDataList.get(0).getValues());
        } catch (ZengineException e) {
            throw new FunctionException(e);
        } catch (Exception caught) {
            // NegativeResponseException reaches here undeclared from the callees
            if (!(caught instanceof NegativeResponseException)) {
                // Any exception other than a negative response is rethrown unchanged.
                throw caught;
            }
            final NegativeResponseException e = (NegativeResponseException) caught;
            throw new FunctionException(e);
        }

        return new TermValue("");
    }

}
