/*
 * Converts a hex string of at most two digits, optionally prefixed with 0x or x, into its decimal
 * value, so results range from 0 to 255.
 */
package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.term.TermValue;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HexDec extends BaseFunBoxFunction {

	private Logger logger = LoggerFactory.getLogger(HexDec.class);

	public HexDec() {

	}

	@Override
	public final TermValue execute(List<TermValue> input) throws FunctionException {
		if (input == null || input.size() != 1) {
			throw new FunctionException(String.format("Wrong number of parameter. Expected %s.", "one"));
		}

		String rawBit = input.get(0).asString();
		if (rawBit.startsWith("0x")) {
			rawBit = rawBit.substring(2);
		} else if (rawBit.startsWith("x")) {
			rawBit = rawBit.substring(1);
		}
		// Example: "0xFF" strips to "FF" and gives 255; "1FF", an empty remainder or a non-hex
		// character fails this check and gives 0 with an error log instead of an exception.
		if (rawBit.length() <= 2 && rawBit.matches("[0-9a-fA-F]+")) {
			return new TermValue(new BigDecimal(new BigInteger(rawBit, 16)));
		} else {
			logger.error("Default value of decHex 0");
			return new TermValue(BigDecimal.ZERO);
		}

	}
}
