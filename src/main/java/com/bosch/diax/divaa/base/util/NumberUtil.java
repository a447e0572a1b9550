/*
 * Converts text and Number objects to BigDecimal, accepting plain decimals and 0x-prefixed
 * hexadecimal integers.
 */
package com.bosch.diax.divaa.base.util;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class NumberUtil {
    public static BigDecimal parseBigDecimal(String str) {
        BigDecimal bi = null;
        str = StringUtil.trimToEmpty(str);
        // Null or blank input gives null rather than an exception.
        if (str.length() > 0) {
            // The dot test runs first, so "0x1.5" goes to the decimal parser and fails with
            // NumberFormatException. Only a lower-case 0x prefix selects hex: "0x1F" gives 31.
            if (str.indexOf('.') >= 0) {
                bi = new BigDecimal(str);
            } else if (str.startsWith("0x")) {
                str = str.substring(2);
                bi = new BigDecimal(new BigInteger(str, 16));
            } else {
                bi = new BigDecimal(str);
            }
        }

        return bi;
    }

    public static BigDecimal toBigDecimal(Number number) {
        BigDecimal bd = null;
        if (number == null) {
            bd = null;
        } else if (number instanceof BigInteger) {
            bd = new BigDecimal((BigInteger)number);
        } else if (number instanceof BigDecimal) {
            bd = (BigDecimal)number;
        } else if (number instanceof Integer) {
            bd = BigDecimal.valueOf(((Integer)number).longValue());
        } else if (number instanceof Long) {
            bd = BigDecimal.valueOf(((Long)number).longValue());
        } else if (number instanceof Double) {
            // valueOf uses the shortest decimal form of the double, so 0.1 stays 0.1.
            bd = BigDecimal.valueOf((Double)number);
        } else if (number instanceof Float) {
            // The float is widened first, so 0.1f becomes 0.10000000149011612.
            bd = BigDecimal.valueOf(((Float)number).doubleValue());
        } else {
            // Any other Number type, such as Short, goes through its decimal text.
            String val = number.toString();
            bd = new BigDecimal(val);
        }

        return bd;
    }
}
