package com.bosch.diax.divaa.coding.formula;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Generates number formatter according to a given number format.
 * <ul>
 * <li>If the precision is x=0 (format %.0f) it is an integer value.</li>
 * <li>If the precision is x=1 (format %.1f) it is a fixed point value with 1 position
 * behind the decimal point.</li>
 * <li>If the precision is x=2 (format %.2f) it is a fixed point value with 2 positions
 * behind the decimal point.</li>
 * <li>If the precision is %d (format %d) it is a decimal value without fraction digits.</li>
 * <li>If the precision is %x (format %x) it is a hexadecimal value.</li>
 * <li>if the precision is %2x the output is a hexadecimal number with a minimal width of two
 * characters.</li>
 * </ul>
 * Not yet supported:
 * <ul>
 * <li>If the precision is %t and the type is a vehicle time value it has to be converted to a time
 * value with the pattern "DDDD HH:MM:SS".</li>
 * <li>Format specifiers that combine numbers and hex values like "%.0fx"</li>
 * <li>Exponential notation like %e</li>
 * </ul>
 * 
 * 
 */
public final class NumberFormatter {


    /**
     * Create a number format with the given format string.
     * 
     * @param loc
     *            the locale (determines for the decimal sign).
     * @param format
     *            the format string.
     * @return the number format.
     */
    public static NumberFormat createFormat(final Locale loc, final String format) {
        NumberFormat formatter = NumberFormat.getNumberInstance(loc);
        // Grouping is off so that outputs such as "1234" carry no separators. HexNumberFormat also
        // depends on this.
        formatter.setGroupingUsed(false);
        if (format != null) {
            // Lowercasing makes "%X" and "%F" behave like "%x" and "%f".
            String formatString = format.trim().toLowerCase();
            if (formatString.startsWith("%")) {
                formatString = formatString.substring(1);
                if (formatString.endsWith("f")) {
                    formatString = formatString.substring(0, formatString.length() - 1);
                    int dotIndex;
                    if ((dotIndex = formatString.indexOf('.')) >= 0) {
                        final String intDigits = formatString.substring(0, dotIndex);
                        final String fracDigits = formatString.substring(dotIndex + 1);
                        if (intDigits.length() > 0) {
                            // For "%5.2f", the integer digits are at least 5 and the fraction
                            // digits fixed at 2.
                            final int intDigitsCount = Integer.parseInt(intDigits);
                            formatter.setMinimumIntegerDigits(intDigitsCount);
                            formatter.setMaximumIntegerDigits(Integer.MAX_VALUE);
                        }
                        if (fracDigits.length() > 0) {
                            // Decimal digits means fractional digits
                            final int fracDigitsCount = Integer.parseInt(fracDigits);
                            formatter.setMinimumFractionDigits(fracDigitsCount);
                            formatter.setMaximumFractionDigits(fracDigitsCount);
                        }
                    }
                } else if (formatString.endsWith("d")) {
                    // "%d" keeps the default integer digits and drops all fraction digits.
                    formatter.setMaximumFractionDigits(0);
                } else if (formatString.endsWith("x")) {
                    formatString = formatString.substring(0, formatString.length() - 1);
                    // For "%2x", "2" is passed as the minimum width of the hex output.
                    formatter = new HexNumberFormat(formatter, formatString);
                }
            }
            return formatter;
        } else {
            // default function, no fraction digits
            formatter.setMaximumFractionDigits(0);
            return formatter;
        }
    }
}
