/*
 * Reinterprets an integer, given as decimal or 0x-prefixed hex text, as the bit pattern of a
 * single-precision float and returns that float as a decimal, or "---" when the input cannot be
 * used.
 */
package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.flux.term.TermValue;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

public class RawFloat extends BaseFunBoxFunction {

	@Override
	public final TermValue execute(List<TermValue> input) {
		// A wrong argument count or empty text returns the placeholder "---" instead of throwing.
		if (input == null || input.size() != 1 || input.get(0).asString().equals("")) {
			return new TermValue("---");
		}

		// Plus signs are removed anywhere in the text, and surrounding whitespace is trimmed.
		String hexString = input.get(0).asString().trim().replace("+", "");

		// handle having a dot or comma in the string: only the part before it is kept
		if (hexString.contains(".") || hexString.contains(",")) {
			hexString = hexString.replace(".", ",");
			String[] split = hexString.split(",");
			hexString = split[0];
		}

		try {
			BigInteger bigValue;
			if (hexString.startsWith("0x")) {
				bigValue = new BigInteger(hexString.substring(2), 16);
			} else {
				bigValue = new BigInteger(hexString);
			}

			BigInteger maxBit = new BigInteger("2147483647");
			// The sign is applied separately: a value above 2147483647 or text starting with "-"
			// negates the result, while only the low 31 bits feed the float, so "0xBF800000" masks
			// to 0x3F800000 and gives -1.0.
			int eq = bigValue.compareTo(maxBit);

			if (hexString.startsWith("-")) {
				eq = 1;
			}

			BigInteger data = bigValue.and(new BigInteger("2147483647"));
			Float value = Float.intBitsToFloat(data.intValue());
			if (eq > 0) {
				value = value * (-1);
			}
			// All exponent bits set, as in 0x7F800000, means infinity or NaN, which BigDecimal
			// cannot hold, so "---" is returned.
			if (Float.isNaN(value) || Float.isInfinite(value)) {
				return new TermValue("---");
			}
			// Building from Float.toString keeps the short float text, so 0x3DCCCCCD gives 0.1
			// rather than its longer exact binary value.
			return new TermValue(new BigDecimal(value.toString()));

		} catch (NumberFormatException ne) {
			return new TermValue("---");
		}
	}
}
