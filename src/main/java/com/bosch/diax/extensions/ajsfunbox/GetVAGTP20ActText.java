package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.darth.model.ecu.dtc.GlobalDTCDataType;
import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.term.TermValue;

import java.util.List;

/**
 * Returns a text starting with @ plus fault name according to global DTC data of DarthObject.
 * If no entry could be found the input value is returned as a four-digit hex string.
 */
public class GetVAGTP20ActText extends BaseFunBoxFunctionWithVariant {

    public GetVAGTP20ActText(final DivaaVariant underlyingObject) {
        super(underlyingObject);
    }

    @Override
    public final TermValue execute(List<TermValue> input) throws FunctionException {
        if (input == null || input.size() != 1) {
            throw new FunctionException(String.format("Wrong number of parameter. Expected %s.", "one"));
        }

        try {
            // The code is formatted as at least four uppercase hex digits, e.g. 291 becomes
            // "0123", and this same string is the fallback result.
            String code = String.format("%04X", input.get(0).toBigDecimal().intValue());
            // The lookup is restricted to the VW global DTC table.
            DDOTroubleCode dtc = variant.getImpl().getEcuContainer().getTroubleCodeOfType(code, GlobalDTCDataType.VW);
			if(dtc != null) {
                // A found entry returns "@" followed by its major name instead of the hex code.
                return new TermValue("@" + dtc.major);
            }
            return new TermValue(code);
        } catch (FunctionException ex) {
            return TermValue.EMPTY;
        }
    }
}
