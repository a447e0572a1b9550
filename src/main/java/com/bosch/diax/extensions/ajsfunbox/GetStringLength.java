/*
 * Returns the character count of a single string argument as a number.
 */
package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.term.TermValue;

import java.math.BigDecimal;
import java.util.List;

public class GetStringLength extends BaseFunBoxFunction {

    @Override
    public final TermValue execute(List<TermValue> input) throws FunctionException {
        // A wrong argument count, a null term, or a term without a string form all raise the same
        // parameter-count message; an empty string passes and yields 0.
        if(input == null || input.size() != 1 || input.get(0) == null || input.get(0).asString() == null ) {
            throw new FunctionException(String.format("Wrong number of parameter. Expected %s.", "one"));
        }

        String target = input.get(0).asString();

        // length() counts UTF-16 code units, so a character outside the Basic Multilingual Plane
        // adds 2.
        return new TermValue(BigDecimal.valueOf(target.length()));
    }
}
