/*
 * Truncates a numeric argument to a 32-bit int and returns it as a decimal, so fractions are
 * dropped and out-of-range values wrap.
 */
package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.term.TermValue;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * IntValue(value) function extension of APIEngine.
 * <p>
 * The method returns the integer value(32-bit) the parameter. </br>
 **/
public class IntValue extends BaseFunBoxFunction {
    
    private Logger logger = LoggerFactory.getLogger(IntValue.class);

    @Override
    public final TermValue execute(final List<TermValue> input) throws FunctionException {
        
        // A null list, an empty list or a first term whose value field is null is rejected; extra
        // arguments are ignored.
        if (input == null || input.size() == 0 || input.get(0).value == null) {
            throw new FunctionException(String.format("Wrong number of parameter. Expected %s.", "one"));
        }
        Number value;
        try {
            // BigDecimal.intValue discards the fraction toward zero and keeps only the low 32
            // bits: -2.7 gives -2, and 4294967297 (2^32 + 1) gives 1.
            value = input.get(0).toBigDecimal().intValue();
        } catch (FunctionException e) {
            // A term that cannot be read as a number is logged here and returns EMPTY.
            logger.error(String.format("Wrong parameter type: expected %s.", "Map"));
            return TermValue.EMPTY;
        }

		//return only integer number (32 bit)
        return new TermValue(BigDecimal.valueOf(value.intValue()));
    }
}
