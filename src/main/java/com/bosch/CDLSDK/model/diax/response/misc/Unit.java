package com.bosch.CDLSDK.model.diax.response.misc;

import timber.log.Timber;

public enum Unit {

    //"distance"
    /**
     * Kilometre.
     */
    KILOMETERS(1),
    /**
     * Mile.
     */
    MILES(1.609344),

    //"volume":
    /**
     * Litres.
     */
    LITERS(1),
    /**
     * gallons.
     */
    GALLONS(3.78541178),

    //"temperature"
    /**
     * Celsius.
     */
    CELSIUS(1),
    /**
     * Farenheit.
     */
    FAHRENHEIT(5.0 / 9),//x.xxx repeating.
    VOLT(1),
    G(1),
    MpS2(1),
    /**
     * Source values arrive as millibar, and each one is divided by 1000 through this factor.
     */
    BAR(0.001);

    double multiplier;

    Unit(double defaultMultiplier) {
        multiplier = defaultMultiplier;
    }

    /**
     * @param shortdesc {@code String} description of the unit
     * @return the matching unit, or null if it is not recognized
     */
    public static Unit parseValue(String shortdesc) {
        // A null shortdesc throws NullPointerException here rather than reaching the default
        // branch.
        switch (shortdesc) {
            case "km":
            case "UNIT_KILOMETER":
                return KILOMETERS;
            case "UNIT_MILE":
                return MILES;
            case "UNIT_LITER":
                return LITERS;
            case "UNIT_GALLON":
                return GALLONS;
            case "UNIT_DEGREE_CELSIUS":
            case "°C":
                return CELSIUS;
            case "°F":
            case "UNIT_DEGREE_FAHRENHEIT":
                return FAHRENHEIT;
            case "UNIT_VOLT":
                return VOLT;
            case "UNIT_G":
                return G;
            case "UNIT_METER_PER_SECOND_EXP2":
                return MpS2;
            case "UNIT_MILLIBAR":
                return BAR;
            // Unknown strings are logged and fall through to return null, so callers must handle a
            // null unit.
            default:
                Timber.e("Unit unrecognized: %s", shortdesc);
        }
        return null;
    }

    /**
     * Returns the value multiplied into the base unit of its group; Fahrenheit first subtracts 32,
     * so 212 °F gives 5/9 × 180 = 100.
     */
    public final double convertUnitToSI(double unit) {
        // Fahrenheit alone needs an offset, because the scale's zero differs from Celsius and a
        // factor by itself cannot convert it.
        if (this == FAHRENHEIT) {
            return multiplier * (unit - 32);
        }
        return multiplier * unit;
    }
}
