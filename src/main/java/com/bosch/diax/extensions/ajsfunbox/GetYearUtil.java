/*
 * Returns the current calendar year as a number for a call without arguments, read from a fresh
 * Calendar in the default time zone.
 */
package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.term.TermValue;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

public class GetYearUtil extends BaseFunBoxFunction {

    @Override
    public final TermValue execute(final List<TermValue> input) throws FunctionException {
        // A null or empty argument list is accepted; any argument at all raises FunctionException.
        if (input != null && input.size() > 0) {
            throw new FunctionException("The method does not expect any parameters.");
        }
        final Calendar calendar = Calendar.getInstance();
        return new TermValue(BigDecimal.valueOf(calendar.get(Calendar.YEAR)));
    }
}
