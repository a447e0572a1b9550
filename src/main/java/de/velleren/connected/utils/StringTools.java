/*
 * Turns numbers into display strings, with units, fixed decimals or currency, and turns typed text
 * back into numbers without throwing on bad input. The parse methods share one path: isBlankInput
 * rejects empty-looking input, the text is trimmed, extractValuePart keeps the number token next
 * to the unit label, and parseNumber reads it with the default locale, falling back to zero.
 * Formatting with a unit places the unit's label on the side the Unit reports and separates it
 * from the number by one space. It also checks whether a string's Latin-1 bytes form valid UTF-8
 * and reads a resource text in a chosen locale.
 */
package de.velleren.connected.utils;

import android.content.Context;
import android.content.res.Configuration;

import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Collection of functions for formatting strings
 * <P/>
 * This class formats string for translations
 * ( this means that one must take care that the locale used is the locale you
 * want the app to display it's information with )
 *
 */
public class StringTools {

    public static String formatZero() {
        return Format.DEFAULT.format(0.0);
    }

    public static String format(double value, Format format) {
        return format.format(value);
    }

    public static String formatWithOptions(double value, Format format, boolean currencySymbol, String unit) {
        return format.formatWithUnit(value, currencySymbol, unit);
    }

    public static String formatWithUnit(double consumption, Unit unit) {
        return formatWithUnitAndFormat(consumption, unit, Format.DEFAULT);
    }

    /**
     * The label goes left or right of the number as the unit reports, always with exactly one
     * space between them.
     */
    public static String formatWithUnitAndFormat(double value, Unit unit, Format format) {
        StringBuilder formattedString = new StringBuilder();
        if (unit.isUnitStringOnTheLeft()) {
            return formattedString.append(unit.toString()).append(" ").append(format.format(value)).toString();
        } else {
            return formattedString.append(format.format(value)).append(" ").append(unit.toString()).toString();
        }
    }

    /**
     * The value goes through the unit's convertValue before formatting, so the output is in the
     * unit's scale and carries no label.
     */
    public static String formatConverted(double value, Unit unit) {
        return Format.DEFAULT.format(unit.convertValue(value));
    }

    public static String formatConvertedWithFormat(double value, Unit unit, Format format) {
        return format.format(unit.convertValue(value));
    }

    public static String formatConvertedWithUnit(double value, Unit unit) {
        double unitValue = unit.convertValue(value);
        return formatWithUnitAndFormat(unitValue, unit, Format.DEFAULT);
    }

    public static String formatConvertedWithUnitAndFormat(double value, Unit unit, Format format) {
        return formatWithUnitAndFormat(unit.convertValue(value), unit, format);
    }

    /**
     * Never throws for non-null input; anything that still cannot be parsed gives 0.
     */
    public static double parseDoubleLenient(String string) {
        String fixedDouble;
        double result;
        try {
            // Drops everything but digits, commas and dots, so a currency sign, spaces or letters
            // vanish.
            fixedDouble = string.replaceAll("[^0-9,.]", "");

            if (fixedDouble.length() > 1) {
                // A lone trailing dot is removed, so "12." parses as 12.
                if (fixedDouble.charAt(fixedDouble.length() - 1) == '.') {
                    fixedDouble = fixedDouble.substring(0, fixedDouble.length() - 1);
                }
            }

            String revertedDouble = "";
            boolean dotfound = false;

            // Scans right to left and keeps only the rightmost comma or dot, as a decimal point;
            // any earlier separator is treated as grouping and dropped. For "1.234,56 €" the
            // cleaned text is "1.234,56", the scan builds "65.4321", and reversing gives 1234.56.
            for (int i = fixedDouble.length() - 1; i >= 0; i--) {
                char c = fixedDouble.charAt(i);
                if (Character.isDigit(c)) {
                    revertedDouble += c;
                } else if ((c == ',' || c == '.') && !dotfound) {
                    dotfound = true;
                    revertedDouble += '.';
                }
            }
            // An empty result, for example from input with no digits, makes parseDouble throw, and
            // the catch turns that into 0.
            result = Double.parseDouble(new StringBuilder(revertedDouble).reverse().toString());
            return result;
        } catch (NumberFormatException number) {
            return 0;
        }
    }


    public static double parseDoubleValue(String value) {
        double doubleValue = 0;

        // "", ".", " " and "," count as no input and give 0.
        if (isBlankInput(value)) {
            return doubleValue;
        }

        Unit unit = Unit.UNSPECIFIED;

        if (isBlankInput(value)) {
            return doubleValue;
        }

        String stringDoubleValue = value.trim();
        stringDoubleValue = extractValuePart(stringDoubleValue, unit);

        doubleValue = parseNumber(stringDoubleValue).doubleValue();

        return doubleValue;
    }


    public static int parseIntValue(String value) {
        int intValue = 0;

        if (isBlankInput(value)) {
            return intValue;
        }

        Unit unit = Unit.UNSPECIFIED;

        if (isBlankInput(value)) {
            return intValue;
        }

        String intStringValue = value.trim();
        intStringValue = extractValuePart(intStringValue, unit);

        // intValue truncates any fraction, so a parsed 12.7 becomes 12.
        intValue = parseNumber(intStringValue).intValue();

        return intValue;
    }

    /**
     * Parses like parseDoubleValue but lets the given unit decide which token holds the number,
     * then passes the value through the LiveFormatter call chosen for that unit.
     */
    public static double parseValueWithUnit(String value, Unit unit) {
        double doubleValue = 0;

        if (isBlankInput(value)) {
            return doubleValue;
        }

        if (isBlankInput(value)) {
            return doubleValue;
        }

        String string_double_value = value.trim();
        string_double_value = extractValuePart(string_double_value, unit);
        doubleValue = parseNumber(string_double_value).doubleValue();

        if (unit == Unit.UNSPECIFIED)
            return doubleValue;

        switch (unit) {
            case FUEL: case FUEL_SHORT: case TANK_CAPACITY:
                return LiveFormatter.raw(doubleValue);
            case CONSUMPTION:
                return LiveFormatter.verbatim(doubleValue);
            // COST, DURATION and VOLTAGE values are returned exactly as parsed.
            case COST: return doubleValue;
            case COST_PER_AMOUNT:
                return LiveFormatter.echo(doubleValue);
            case DISTANCE: case DISTANCE_SHORT:
                return LiveFormatter.unchanged(doubleValue);
            case MILEAGE:
                return LiveFormatter.asIs(doubleValue);
            case SPEED:
                return LiveFormatter.identityValue(doubleValue);
            case DURATION:
                return doubleValue;
            case VOLTAGE: return doubleValue;
            // Any unit not listed above ends in an IllegalStateException rather than a silent
            // value.
            default:
                throw new IllegalStateException("Unit class. reverseCheckValue() method. Unknown enumeration value!");
        }
    }

    /**
     * Splits on single spaces. For a left-side unit, the second token is used when there is one,
     * so "€ 12,50" gives "12,50"; otherwise the first token is used, so "12,50 km" gives "12,50".
     */
    private static String extractValuePart(String value, Unit unit) {
        String stringValue;
        if (unit.isUnitStringOnTheLeft()) {
            if (value.split(" ").length > 1)
                stringValue = value.split(" ")[1];
            else
                stringValue = value.split(" ")[0];
        } else {
            stringValue = value.split(" ")[0];
        }
        return stringValue;
    }

    private static boolean isBlankInput(String value) {
        // Only these four exact strings count as blank; a null value throws from equals.
        return value.equals("") || value.equals(".") || value.equals(" ") || value.equals(",");
    }

    public static String formatNumber(double number) {
        return NumberFormat.getInstance().format(number);
    }

    public static String formatFixedDecimals(double number, int decimals) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(decimals);
        nf.setMinimumFractionDigits(decimals);
        return nf.format(number);
    }

    /**
     * The locale comes from a string such as "de_DE", split at the underscore into language and
     * country; without an underscore the country index is out of range and the call throws.
     */
    public static String formatCurrency(double value, int decimals, boolean stripSymbol, String localeString) {
        String[] localeSplit = localeString.split("_");
        NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale(localeSplit[0], localeSplit[1]));
        DecimalFormat decf = (DecimalFormat) nf;
        DecimalFormatSymbols symbols = decf.getDecimalFormatSymbols();
        if (stripSymbol) {
            // With stripSymbol set, the currency symbol becomes empty, so only the amount and its
            // separators remain.
            symbols.setCurrencySymbol("");
            decf.setDecimalFormatSymbols(symbols);
        }

        nf.setMaximumFractionDigits(decimals);
        nf.setMinimumFractionDigits(decimals);

        String result = nf.format(value);
        // Removes outer whitespace and every no-break space (U+00A0), so a locale that puts one
        // between amount and symbol yields no gap there.
        result = result.trim().replaceAll("\u00A0", "");
        return result;
    }

    public static String getCurrencySymbol(String localeString) {
        String[] localeSplit = localeString.split("_");
        NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale(localeSplit[0], localeSplit[1]));
        DecimalFormat decf = (DecimalFormat) nf;
        DecimalFormatSymbols symbols = decf.getDecimalFormatSymbols();
        return symbols.getCurrencySymbol();
    }

    /**
     * NumberFormat.parse reads from the start and stops at the first character it cannot use, so
     * "12abc" gives 12, while text with no leading number throws ParseException and falls through
     * to the parsed "0".
     */
    private static Number parseNumber(String string) {
        Number number = null;
        try {
            // All whitespace is removed first, so "1 234" is read as one number.
            number = NumberFormat.getInstance().parse(string.replaceAll("\\s", ""));
        } catch (ParseException e) {
            // falls back to zero below
        }
        if (number != null) {
            return number;
        } else {
            try {
                number = NumberFormat.getInstance().parse("0");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return number;
        }
    }

    public static double parseDoubleOrZero(String valueString) {
        double doubleValue = 0;
        try {
            // Any failure, including null input, leaves the value at 0.
            doubleValue = Double.parseDouble(valueString);
        } catch (Exception e) {
            // keeps 0 on invalid input
        }
        return doubleValue;
    }

    public static boolean isInvalidUtf8(String valueString) {
        if (Charset.isSupported("ISO-8859-1")) {
            try {
                // ISO-8859-1 maps each character up to U+00FF to one byte of the same value, so
                // text whose UTF-8 bytes were decoded as Latin-1 gets its raw bytes back;
                // characters beyond that range become '?'.
                if (!isValidUtf8(valueString.getBytes("ISO-8859-1"))) {
                    return true;
                }
            } catch (UnsupportedEncodingException e) {
                // treated as not invalid
            }
        }
        return false;
    }

    /**
     * Checks the byte structure only: lead byte patterns and that each is followed by the right
     * number of continuation bytes.
     */
    private static boolean isValidUtf8(byte[] bytearr) {
        int i;
        int bytes;
        int len;
        final char MASK_2BYTES = (char) 0xC0;
        final char MASK_3BYTES = (char) 0xE0;
        final char MASK_4BYTES = (char) 0xF0;
        final char MASK_5BYTES = (char) 0xF8;

        // check for BOM
        if ((bytearr.length >= 3)
                && (bytearr[0] & 0xFF) == 0xEF
                && (bytearr[1] & 0xFF) == 0xBB
                && (bytearr[2] & 0xFF) == 0xBF) {
            // A leading UTF-8 byte order mark is skipped and not validated as data.
            i = 3;
        } else {
            i = 0;
        }

        for (len = bytearr.length; i < len; i++) {
            byte b = bytearr[i];

            // Bytes are signed and widen with sign extension, but every mask is below 0x100, so
            // only the low eight bits are compared: 0xC3 gives 0xC3 & 0xE0 = 0xC0, a two-byte
            // lead.
            if ((b & 0x80) == 0) continue; // less than 128, aka ASCII character
            else if ((b & MASK_3BYTES) == MASK_2BYTES) bytes = i + 1;
            else if ((b & MASK_4BYTES) == MASK_3BYTES) bytes = i + 2;
            else if ((b & MASK_5BYTES) == MASK_4BYTES) bytes = i + 3;
            else return false;

            // bytes holds the index of the last continuation byte for this sequence; for C3 A9 at
            // index 0 it is 1, so exactly one byte is checked.
            while (i < bytes) {
                i++;
                try {
                    b = bytearr[i];
                } catch (IndexOutOfBoundsException e) {
                    // A sequence cut off by the end of the array counts as invalid.
                    return false;
                }

                // Every continuation byte must match 10xxxxxx; A9 passes, while an ASCII byte or a
                // new lead byte fails.
                if ((b & 0x80) == 0 || (b & 0x40) != 0) return false;
            }
        }
        return true;
    }

    public static String getLocalizedText(Locale locale, int id, Context context) {
        // The configuration is copied first, so the caller's context keeps its own locale; only
        // the derived context uses the given one.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        Context localizedContext = context.createConfigurationContext(configuration);
        return localizedContext.getText(id).toString();
    }

    public static String appendDistanceUnit(String name, String code) {
        // Only the exact code "BCSSE" gets the plain per-distance label; every other code,
        // including an unknown one, gets the per-100-distance label.
        switch (code) {
            case "BCSSE":
                return name + "/" + Unit.DISTANCE.toString();
            default:
                return name + "/100 " + Unit.DISTANCE.toString();
        }
    }
}
