package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.term.TermValue;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * max() method takes a list of values, iterates the list and returns the max value.
 * The items of the list are assumed to be BigDecimals!!
 */
public class MaxValue extends BaseFunBoxFunction {

    private Logger logger = LoggerFactory.getLogger(MaxValue.class);

    @Override
    public final TermValue execute(List<TermValue> input) throws FunctionException {
        
        if (input == null || input.size() != 1) {
            throw new FunctionException(String.format("Wrong number of parameter. Expected %s.", "one"));
        }

        List<TermValue> valueList;
        try {
            valueList = input.get(0).toList();
        } catch (FunctionException e) {
            logger.error(String.format("Wrong parameter type: expected %s.", "List"));
            return TermValue.EMPTY;
        }

        // An empty list yields an empty value.
        if (valueList.size() > 0) {
            try {
                // Initialize with first element of list
                BigDecimal result = valueList.get(0).toBigDecimal();

                for (TermValue term : valueList) {
                    BigDecimal value = term.toBigDecimal();
                    result = value.max(result);
                }
                return new TermValue(result);
            } catch (FunctionException e) {
                // A single non-numeric element makes the whole result empty.
                logger.error("Parameter does not contain BigDecimals");
                return TermValue.EMPTY;
            }
        }
        return TermValue.EMPTY;
    }
}
