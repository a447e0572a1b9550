/*
 * Formatting helpers for live ride values. Elapsed time becomes "mm:ss" or "hh:mm" with a unit
 * string, numeric text is parsed leniently and shown with one decimal, and trip costs are derived.
 * Several helpers divide by ten when the manufacturer string equals "BCSSE". formatElapsed builds
 * a new result, while fillElapsed writes the same text into an existing one.
 */
package de.velleren.connected.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.trip.Trip;

import de.velleren.connected.R;
import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class LiveFormatter {

    private static final Double zero = 0.0;

    /**
     * Picks the display by size. Under a minute gives "00:ss" with the minutes unit, so 7000 ms
     * gives "00:07". Under an hour gives "mm:ss", so 754000 ms gives "12:34". From an hour on
     * gives "hh:mm" with the hours unit, so 3,900,000 ms, which is 65 minutes, gives "01:05".
     */
    public static LiveFormatterTimeResult formatElapsed(long elapsed, Context context) {
        long seconds;
        if ((seconds = TimeUnit.MILLISECONDS.toSeconds(elapsed)) < 60L) {
            String time = seconds < 10L ? "00:0".concat(String.valueOf(seconds)) : "00:".concat(String.valueOf(seconds));
            String unit = context.getString(R.string.low_short_minutes);
            return new LiveFormatterTimeResult(time, unit);
        } else {
            long minutes;
            if ((minutes = TimeUnit.MILLISECONDS.toMinutes(elapsed)) < 60L) {
                seconds = TimeUnit.MILLISECONDS.toSeconds(elapsed) % 60L;
                // Formats with DateTools.getLocale(), so digits follow that locale rather than the
                // device's when the two differ.
                String time = String.format(DateTools.getLocale(), "%02d:%02d", minutes, seconds);
                String unit = context.getString(R.string.low_short_minutes);
                return new LiveFormatterTimeResult(time, unit);
            } else {
                long hours = TimeUnit.MINUTES.toHours(minutes);
                minutes = minutes % 60L;
                String time = String.format(DateTools.getLocale(), "%02d:%02d", hours, minutes);
                String unit = context.getString(R.string.low_short_hours);
                return new LiveFormatterTimeResult(time, unit);
            }
        }
    }

    /**
     * Uses the same branches and text as formatElapsed, but mutates and returns the given result
     * so a caller can reuse one object across updates. The result must not be null.
     */
    public static LiveFormatterTimeResult fillElapsed(LiveFormatterTimeResult result, long elapsed, FragmentActivity context) {
        String time;
        long seconds;
        if ((seconds = TimeUnit.MILLISECONDS.toSeconds(elapsed)) < 60L) {
            time = seconds < 10L ? "00:0".concat(String.valueOf(seconds)) : "00:".concat(String.valueOf(seconds));
            result.unit = context.getString(R.string.low_short_minutes);
            result.value = time;
        } else {
            long minutes;
            if ((minutes = TimeUnit.MILLISECONDS.toMinutes(elapsed)) < 60L) {
                seconds = TimeUnit.MILLISECONDS.toSeconds(elapsed) % 60L;
                time = String.format(DateTools.getLocale(), "%02d:%02d", minutes, seconds);
                result.unit = context.getString(R.string.low_short_minutes);
                result.value = time;
            } else {
                long hours = TimeUnit.MINUTES.toHours(minutes);
                minutes = minutes % 60L;
                time = String.format(DateTools.getLocale(), "%02d:%02d", hours, minutes);
                result.unit = context.getString(R.string.low_short_hours);
                result.value = time;
            }
        }
        return result;
    }

    /**
     * formatValue, formatRawValue and formatNumber give identical output: the parsed value passed
     * to StringTools.formatFixedDecimals with 1 decimal.
     */
    public static String formatValue(final String rawValue) {
        return StringTools.formatFixedDecimals(parseValue(rawValue), 1);
    }

    /**
     * The manufacturer is compared exactly and case-sensitively. For "BCSSE" the value is divided
     * by ten before formatting, so raw "123" becomes 12.3. A null manufacturer throws
     * NullPointerException.
     */
    public static String formatScaledValue(final String rawValue, String manufacturer) {
        double value = parseValue(rawValue);
        if (manufacturer.equals("BCSSE")) {
            value /= 10.0;
        }
        return StringTools.formatFixedDecimals(value, 1);
    }

    public static String formatRawValue(String rawValue) {
        return StringTools.formatFixedDecimals(parseValue(rawValue), 1);
    }

    public static String formatNumber(final String rawValue) {
        return StringTools.formatFixedDecimals(parseValue(rawValue), 1);
    }

    public static String formatScaledDouble(final String rawValue, String manufacturer) {
        double value = parseValue(rawValue);
        if (manufacturer.equals("BCSSE")) {
            value /= 10.0;
        }
        return StringTools.formatFixedDecimals(value, 1);
    }

    /**
     * Unlike the other helpers, this one hands the unit and formatting to Format.DEFAULT.
     */
    public static String formatByPattern(final String rawValue, final String manufacturer) {
        double value = parseValue(rawValue);
        return Format.DEFAULT.formatWithUnit(value, true, manufacturer);
    }

    /**
     * Accepts a decimal comma: "3,5" parses as 3.5. Text with grouping marks, as the phone's
     * locale formats it ("1,234.0" or "1.234,0"), reads with its last separator as the decimal
     * point: 1234.0. Null, empty or input without digits yields 0.0.
     */
    private static double parseValue(final String input) {
        if (input != null && input.length() > 0) {
            // Commas become dots first so that "3,5" parses. If parsing still fails, the original
            // input, not the rewritten one, goes to the lenient parser.
            String num = input.replaceAll(",", ".").trim();

            try {
                return Double.parseDouble(num);
            } catch (NumberFormatException e) {
                return StringTools.parseDoubleLenient(input);
            }
        }
        return zero;
    }

    public static String getDistanceUnit() {
        return Unit.DISTANCE.toString();
    }

    public static Format getShortFormat() {
        return Format.SHORT;
    }

    // SDK related @formatter:off
    public static boolean isLegacyFormat() {
        return false;
    }

    /**
     * A missing aggregated cost counts as 0.
     */
    public static double getAggregatedCosts(Trip trip) {
        return trip.getAggregatedCosts() != null ? trip.getAggregatedCosts().getValue() : 0;
    }

    public static double getCostPer100Km(Trip trip, String manufacturer) {
        double currency = trip.getAggregatedCosts() != null ? trip.getAggregatedCosts().getValue() : 0.0;
        // A trip with zero kilometres has a cost per 100 km of zero.
        double distance = trip.getDistance().getValue(DistanceValue.Unit.KILOMETER);
        if (distance == 0) {
            return 0.0;
        }
        // For example, a cost of 4.50 over 30 km gives 15.0 per 100 km, or 1.5 for "BCSSE".
        double cost = currency * 100 / distance;

        if (manufacturer.equals("BCSSE")) {
            return cost / 10;
        } else {
            return cost;
        }
    }

    public static String getPlaceholder() {
        return "-,-";
    }
    // @formatter:on

    // @formatter:off
    public static double plain(double a) {
        return a;
    }

    public static double identityValue(double a) {
        return a;
    }

    public static double same(double a) {
        return a;
    }

    public static double echo(double a) {
        return a;
    }

    public static double copy(double a) {
        return a;
    }

    public static double verbatim(double a) {
        return a;
    }

    public static double raw(double a) {
        return a;
    }

    public static double unchanged(double a) {
        return a;
    }

    public static double asIs(double a) {
        return a;
    }

    public static String intToString(int value) {
        return String.valueOf(value);
    }

    /**
     * scaleUpIfBcsse multiplies by ten and both scaleDown variants divide by ten. For "BCSSE" they
     * undo each other up to floating-point rounding.
     */
    public static double scaleUpIfBcsse(double value, String manufacturer) {
        return manufacturer.equals("BCSSE") ? value * 10 : value;
    }

    public static double scaleDownIfBcsse(double value, String manufacturer) {
        return (manufacturer.equals("BCSSE") ? value / 10 : value);
    }

    public static double scaleDownIfBcsseAlt(double value, String manufacturer) {
        return (manufacturer.equals("BCSSE") ? value / 10 : value);
    }

    public static double roundTwoDecimals(double value) {
        // HALF_EVEN, so 0.125 gives 0.12. The BigDecimal holds the exact binary value of the
        // double, so the result can differ from decimal expectations.
        BigDecimal bigValue = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bigValue.doubleValue();
    }
    // @formatter:on
}
