/*
 * A mutable value-and-unit pair for formatted elapsed times, printed by toString as value, space,
 * unit.
 */
package de.velleren.connected.utils;

public class LiveFormatterTimeResult {

    public String value;
    public String unit;

    public LiveFormatterTimeResult(String value, String unit) {
        this.unit = unit;
        this.value = value;
    }

    public String toString() {
        return value + " " + unit;
    }

    public static String abbreviate(String unit) {
        // Units longer than four characters keep their first three plus a dot, so "minutes"
        // becomes "min.".
        if (unit != null && unit.length() > 4) {
            return unit.substring(0, 3) + ".";
        }
        return unit;
    }
}
