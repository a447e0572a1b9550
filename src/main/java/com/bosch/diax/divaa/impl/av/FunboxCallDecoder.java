/*
 * Parses a string of the form AJSFUNBOX.name(arg, ...) into a FunboxCall. Without parentheses,
 * everything after the prefix is the name and the argument list is empty. Each argument is a
 * decimal number or the literal x, which stands for the raw value passed in; both kinds are
 * wrapped as TermValue.
 */
package com.bosch.diax.divaa.impl.av;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.util.NumberUtil;
import com.bosch.diax.flux.term.TermValue;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FunboxCallDecoder {

    private FunboxCallDecoder() {
        //do nothing
    }

    private static Logger logger = LoggerFactory.getLogger(FunboxCallDecoder.class);

    public static FunboxCall decode(final String callString, final BigDecimal rValue) throws FunctionException {

        if (!callString.startsWith("AJSFUNBOX.")) {
            throw new FunctionException("Funbox call need to start with AJSFUNBOX. id. Was: " + callString);
        }
        // Ten is the length of AJSFUNBOX., so the name starts after the dot; this value is
        // replaced below when parentheses are present.
        String functionName = callString.substring(10, callString.length());

        logger.isDebugEnabled();

        final ArrayList arguments = new ArrayList();

        final int startFuncCall = callString.indexOf('(');
        final int endFuncCall = callString.indexOf(')');
        // If either parenthesis appears, both must, and only the first of each is used:
        // AJSFUNBOX.max(x, 5) gives the name max and the arguments [TermValue(rValue),
        // TermValue(5)].
        if (startFuncCall >= 0 || endFuncCall >= 0) {

            if (startFuncCall < 0) {
                throw new FunctionException("Missing opening paranthesis");
            }
            if (endFuncCall < 0) {
                throw new FunctionException("Missing closing paranthesis");
            }

            functionName = callString.substring(10, startFuncCall).trim();

            final String argumentPart = callString.substring(startFuncCall + 1, endFuncCall);

            final String[] split = argumentPart.split(",");

            for (final String valueString : split) {
                final String trimmed = valueString.trim();
                // Blank pieces are skipped, so max() has no arguments and max(1,,2) has two.
                if (trimmed.length() > 0) {
                    //special x argument for the evaluated formula value
                    if ("x".equals(trimmed)) {
                        arguments.add(new TermValue(rValue));
                    } else {
                        final BigDecimal argumentValue = NumberUtil.parseBigDecimal(trimmed);
                        arguments.add(new TermValue(argumentValue));
                    }
                }
            }
        }

        final FunboxCall result = new FunboxCall();
        result.functionName = functionName;
        result.arguments = arguments;
        logger.isDebugEnabled();
        return result;
    }
}
