/*
 * Looks up a named parameter on the variant passed at construction and returns its text, rewriting
 * a 0x-prefixed hexadecimal value as a decimal string.
 */
package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.term.TermValue;

import java.math.BigInteger;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetValueFromConstant extends BaseFunBoxFunctionWithVariant {

	private Logger logger = LoggerFactory.getLogger(GetValueFromConstant.class);

	public GetValueFromConstant(final DivaaVariant underlyingObject) {
		super(underlyingObject);
	}

	@Override
	public final TermValue execute(List<TermValue> input) throws FunctionException {
		if (input == null || input.size() != 1) {
			throw new FunctionException(String.format("Wrong number of parameter. Expected %s.", "one"));
		}

		String name = input.get(0).asString();
		String value = variant.getParameter(name);
		// A lookup that returns null is logged along with the variant name and returned as EMPTY
		// rather than thrown.
		if (value == null) {
			logger.error("Constant {} not found at variant {}", name, variant.getName());
			return TermValue.EMPTY;
		}
		// Example: "0x1F" becomes "31", and BigInteger keeps values wider than 64 bits exact; "0x"
		// alone, "0xZZ" or an uppercase "0X" prefix is returned unchanged.
		if (value.startsWith("0x")) {
			// hex values are converted to decimal
			if (value.matches("0x[0-9a-fA-F]+")) {
				String hex = value.substring(2); // remove 0x from string
				value = String.valueOf(new BigInteger(hex, 16)); // convert hex to decimal string
			}
		}
		return new TermValue(value);
	}
}
