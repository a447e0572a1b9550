/*
 * Turns a number into a five-character trouble code text: bits 14 and 15 pick one of four letters,
 * and the 14 lower bits follow as four uppercase hex digits.
 */
package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.term.TermValue;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Converts an OBD code value to the corresponding DTC string.
 * The two highest bits select the letter P, C, B or U (e.g. 0x8168 -> B0168).
 */
public class GetObdCode extends BaseFunBoxFunction {

    private Logger logger = LoggerFactory.getLogger(GetObdCode.class);
    
    @Override
    public final TermValue execute(List<TermValue> input) throws FunctionException {
        // Only the first element is read, so any further arguments are ignored.
        if (input == null || input.size() == 0) {
            throw new FunctionException(String.format("Wrong number of parameter. Expected %s.", "one"));
        }

        int value;
        try {
            // Only the int part of the decimal is used; an argument that cannot be read as a
            // number is logged and yields EMPTY instead of an exception.
            value = input.get(0).toBigDecimal().intValue();
        } catch (FunctionException e) {
            logger.error(String.format("Wrong parameter type: expected %s.", "BigDecimal"));
            return TermValue.EMPTY;
        }

		String dtcValue;
		
		// Example: 0x4123 masks to 0x4000 and shifts to 1, so it gives C0123; bits above bit 15
		// never reach the result.
		int state = (value & 0xC000) >> 14;
		if (state == 0) {
			dtcValue = String.format("P%04X", value & 0x3FFF);
		} else if (state == 1) {
			dtcValue = String.format("C%04X", value & 0x3FFF);
		} else if (state == 2) {
			dtcValue = String.format("B%04X", value & 0x3FFF);
		} else {
			dtcValue = String.format("U%04X", value & 0x3FFF);
		}
		return new TermValue(dtcValue);
    }
}
