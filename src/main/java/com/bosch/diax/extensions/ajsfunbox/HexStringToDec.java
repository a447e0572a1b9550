package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.term.TermValue;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AJS function: hexStringToDec("0x0F") or hexStringToDec("0F"),
 * converts the parameter string to a decimal number (e.g "0F" will be converted to 15)
 */
public class HexStringToDec extends BaseFunBoxFunction {

	private Logger logger = LoggerFactory.getLogger(HexStringToDec.class);

	@Override
	public final TermValue execute(List<TermValue> input) throws FunctionException {
		if (input == null || input.size() != 1) {
			throw new FunctionException(String.format("Wrong number of parameter. Expected %s.", "one"));
		}

		// get the hex number as String. May contain a leading 0x
		String hexString = input.get(0).asString();

		// trim leading 0x if it exists
		if (hexString.startsWith("0x")) {
			hexString = hexString.substring(2);
		}

		// After stripping "0x" an empty or non-hex string fails this check; "0X" prefixes are not
		// stripped and so fail too.
		if (hexString.matches("[0-9a-fA-F]+")) { // check for valid hex string
			return new TermValue(new BigDecimal(new BigInteger(hexString, 16)));
		} else {
			logger.error("Invalid hexString {}", hexString);
			// Unlike the other functions, this returns null instead of TermValue.EMPTY on invalid
			// input.
			return null;
		}
	}
}
