package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.term.TermValue;

import java.util.List;

/**
 * 
 * This class sets a string to uppercase. strToUpper->STR to upper
 * 
 */
public class StrToUpperUtil extends BaseFunBoxFunction {

    /**
     * Changes the given string to uppercase
     * 
     * @param params
     *            list of parameters that is passed as arguments in function such as string to be changed to uppercase
     * 
     * @return TermValue of the string that have been changed to uppercase
     */
    @Override
    public final TermValue execute(final List<TermValue> params) throws FunctionException {

        // Exactly one argument is accepted; null or any other count raises FunctionException
        // instead of returning a value.
        if (params == null || params.size() != 1) {
            throw new FunctionException(String.format("Wrong number of parameter. Expected %s.", "One"));
        }

        String inputStr = params.get(0).asString();

        // toUpperCase() without a locale uses the JVM default locale, so results for some letters
        // can differ between machines.
        return new TermValue(inputStr.toUpperCase());
    }
}
