/*
 * Turns raw vehicle-identification strings into display text, using "--" wherever a value is
 * missing or cannot be used. The methods are static and independent of each other. They share only
 * the fixed list of supported brand names. Callers pass a BaseActivity only so that localized
 * strings can be looked up.
 */
package de.velleren.connected.setup;

import android.text.TextUtils;

import com.bosch.CDLSDK.model.cars.vehicle.Criteria;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class VehicleIdentDataFormatter
{
    /**
     * Read-only list of brand names. The brand screen passes it both to
     * VehicleIdentUtils.arrangeResults and to its OptionTypesAdapter.
     */
    public static final List<String> supportedBrands = Collections.unmodifiableList(Arrays.asList("AUDI", "BMW", "MERCEDES", "OPEL", "VOLKSWAGEN"));

    /**
     * value must not be null, because the trim further down runs on every path; an empty string is
     * returned as "" unchanged.
     */
    public static String formatDisplayValue(BaseActivity baseActivity, String value, boolean replace, boolean replaceInifinity, boolean swap) {
        if ((!TextUtils.isEmpty(value)) && (value.contains("-"))) {
            if (swap) {
                // Only the first dash splits the value. For example, "2011-5" with swap set gives
                // rear "5" and front "2011", then "05-2011", and with replace set "05/2011".
                String rearPart = !TextUtils.isEmpty(value) && value.contains("-") ? value.substring(value.indexOf("-") + 1) : value;
                rearPart = rearPart.trim();
                String frontPart;
                if (!TextUtils.isEmpty(value) && value.contains("-")) {
                    frontPart = value.substring(0, value.indexOf("-"));
                } else {
                    frontPart = value;
                }
                frontPart = frontPart.trim();
                // A one-character rear part gets a leading zero, so "5" becomes "05". Longer or
                // empty parts are kept as they are.
                rearPart = (TextUtils.isEmpty(rearPart) || rearPart.length() != 1) ? rearPart : "0".concat(String.valueOf(rearPart));
                value = new StringBuilder().append(rearPart).append("-").append(frontPart).toString();
            }
            String text = value;
            if ((replace) && (!TextUtils.isEmpty(text))) {
                text = text.replace("-", "/");
            }
            value = text;
        }
        String trimmedValue = value.trim();
        // The match is case-insensitive but uses the untrimmed value, so " Infinity" with a space
        // does not match. A match gives "--" unless replaceInifinity asks for the localized
        // replacement.
        if ((!TextUtils.isEmpty(value)) && value.equalsIgnoreCase("Infinity")) {
            trimmedValue = "--";
            if (replaceInifinity) {
                trimmedValue = baseActivity.getString(R.string.vehicle_ident_infinity_replacement);
            }
        }
        return trimmedValue;
    }

    public static String formatPower(BaseActivity baseActivity, String rawPower) {
        String formattedPower = "--";
        if (!TextUtils.isEmpty(rawPower)) {
            // Commas become dots and every other non-digit is dropped, so "110 kW" parses as 110.
            // Input that does not parse as a number keeps "--".
            double power;
            try {
                power = Double.parseDouble(rawPower.replaceAll(",", ".").replaceAll("[^0-9\\.]+", ""));
            } catch (NumberFormatException e) {
                power = 0;
            }
            // For example, "110 kW" parses to 110, and 110 / 0.73549875 ≈ 149.56 rounds to 150,
            // giving "150 <suffix> (110 kW)". Zero, or text like "1.2.3" that fails to parse,
            // leaves "--".
            if (power > 0) {
                // kW to metric horsepower
                formattedPower = String.format("%d %s (%s)", Integer.valueOf((int) Math.round(power / 0.73549875)), baseActivity.getString(R.string.vehicle_ident_power_suffix), rawPower);
            }
        }

        return formattedPower;
    }

    /**
     * criteria must not be null. A usable value is preferred, then the OEM code; if both are null
     * or "--", the result is "--".
     */
    public static String formatEngine(BaseActivity baseActivity, Criteria criteria) {
        if (criteria.getValue() != null && !criteria.getValue().equals("--")) {
            return String.format("%s %s", baseActivity.getString(R.string.vehicle_ident_engine_prefix), criteria.getValue());
        }

        return criteria.getOem() != null && !criteria.getOem().equals("--") ? String.format("%s %s", baseActivity.getString(R.string.vehicle_ident_engine_prefix), criteria.getOem()) : "--";
    }

    /**
     * Null or empty input gives "--". Whitespace-only input is trimmed to "", not "--".
     */
    public static String formatTrimmed(String value, boolean useText) {
        String formattedValue = "--";

        if (TextUtils.isEmpty(value)) {
            return formattedValue;
        } else {
            if (useText) {
                formattedValue = value.trim();
            } else {
                formattedValue = value.trim();
            }
            return formattedValue;
        }

    }
}
