/*
 * Returns the current month as a number for a call that takes no arguments, reading a fresh
 * Calendar in the default time zone on each call.
 */
package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.term.TermValue;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

public class GetMonthUtil extends BaseFunBoxFunction {

    @Override
    public final TermValue execute(final List<TermValue> input) throws FunctionException {
        if (input != null && input.size() > 0) {
            throw new FunctionException("The method does not expect any parameters.");
        }
        final Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so adding one yields 1 for January through 12 for
        // December.
        return new TermValue(BigDecimal.valueOf(calendar.get(Calendar.MONTH) + 1));
    }
}
