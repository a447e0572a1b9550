/*
 * Static helpers that convert mileage to kilometres and fuel amounts to litres, based on a numeric
 * unit id. Any unit id not listed returns the value unchanged.
 */
package com.bosch.CDLSDK.dongle;

import android.text.TextUtils;

public class UnitConverter {
    private static final double CONVMILE2KM = 1.609344d;
    private static final double CONVLGallon2liter = 3.78541178d;

    public static String checkMileage(String fuel_mileage, int unitId) {
        // The string input is parsed first, so empty or bad text becomes -1.0 and is returned as
        // "-1.0" for any unit id that is not converted, or as about "-1.609344" for the two ids
        // that are.
        return "" + checkMileage(parseValue(fuel_mileage), unitId);
    }

    public static double checkMileage(double fuel_mileage, int unitId) {
        // Ids 11080 and 6075 multiply by miles-to-km, so 10.0 becomes 16.09344. Id 11079 and all
        // other ids pass the value through.
        if (unitId == 11080 || unitId == 6075) {
            return CONVMILE2KM * fuel_mileage;
        }
        if (unitId == 11079) {
            return fuel_mileage;
        }
        return fuel_mileage;
    }

    public static double checkFuel(double fuel_amount, int unitId) {
        // Only id 82139 multiplies by litres per gallon, so 2.0 becomes about 7.57; every other
        // id, 11105 included, passes the value through.
        if (unitId == 82139) {
            return CONVLGallon2liter * fuel_amount;
        }
        if (unitId == 11105) {
            return fuel_amount;
        }
        return fuel_amount;
    }

    // Returns -1 for empty or unparsable input
    private static double parseValue(String str) {
        double value = -1.0d;
        try {
            if (!TextUtils.isEmpty(str)) {
                value = Double.parseDouble(str);
            }
        } catch (NumberFormatException e) {
        }
        return value;
    }
}
