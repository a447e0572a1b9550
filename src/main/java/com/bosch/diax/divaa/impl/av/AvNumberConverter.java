package com.bosch.diax.divaa.impl.av;

import com.bosch.diax.divaa.base.util.NumberUtil;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Converter for AV values given as number or string.
 */
final class AvNumberConverter {

	private static Logger logger = LoggerFactory.getLogger(AvNumberConverter.class);

	private AvNumberConverter() {
		// Static class usage only
	}

	/**
	 * Accepts a Number or a String; returns null for any other type, including null, and for a
	 * string that is neither decimal nor hex.
	 */
	public static BigDecimal toDecimal(final Object rawValue) {

		BigDecimal bigValue = null;
		if (rawValue instanceof Number) {
			bigValue = NumberUtil.toBigDecimal((Number) rawValue);
		} else if (rawValue instanceof String) {
			try {
				bigValue = NumberUtil.toBigDecimal(NumberUtil.parseBigDecimal((String) rawValue));
			} catch (NumberFormatException ex) {
				// A string that is not a decimal number is tried as hexadecimal, e.g. "ff" gives
				// 255; if that also fails the result stays null.
				try {
					final long longValue = Long.parseLong((String) rawValue, 16);
					bigValue = new BigDecimal(longValue);
				} catch (NumberFormatException ex2) {
					// do nothing
				}
			}
		} else {
			logger.error("Unknown raw value type: {}", rawValue);
		}
		return bigValue;
	}

	/**
	 * Converts the number to a {@link BigDecimal}.
	 *
	 * @param number number to be converted
	 * @return the {@link BigDecimal}
	 */
	public static BigDecimal convertNumber(final Number number) {
		return NumberUtil.toBigDecimal(number);
	}
}
