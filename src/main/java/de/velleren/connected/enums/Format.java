/*
 * Turns a double into text under one of five rounding or precision styles, either bare through
 * format or with a unit through formatWithUnit.
 */
package de.velleren.connected.enums;

import de.velleren.connected.utils.StringTools;

public enum Format {
    DEFAULT, SHORT, ROUND, FLOOR, THREE_DIGITS;

    public final String format(double value) {
        switch (this) {
            default:
                throw new IllegalStateException(
                        "Format class. useFormat() method. Unknown enumaration value: " + toString());
            case ROUND:
                // Math.round returns a long that is widened back to double, so 2.5 becomes 3 and
                // -2.5 becomes -2 before formatting with no decimals.
                return StringTools.formatFixedDecimals(Math.round(value), 0);
            case FLOOR:
                return StringTools.formatFixedDecimals(Math.floor(value), 0);
            case DEFAULT:
                return StringTools.formatFixedDecimals(value, 2);
            case SHORT:
                return StringTools.formatFixedDecimals(value, 1);
            case THREE_DIGITS:
                return StringTools.formatFixedDecimals(value, 3);
        }
    }

    public final String formatWithUnit(double value, boolean unitOnLeft, String unit) {
        switch (this) {
            default:
                // DEFAULT, SHORT and FLOOR all land here with two decimals, so FLOOR keeps its
                // fraction in this method.
                return StringTools.formatCurrency(value, 2, unitOnLeft, unit);
            case ROUND:
                return StringTools.formatCurrency(Math.round(value), 0, unitOnLeft, unit);
            case THREE_DIGITS:
                return StringTools.formatCurrency(value, 3, unitOnLeft, unit);
        }
    }
}
