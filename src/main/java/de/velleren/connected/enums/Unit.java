/*
 * Names the measurement units shown in the app, each tied to a string resource. For each unit it
 * gives the localized label, whether that label goes before the number, and how a raw value is
 * converted for display. The label and the conversion read the tenant configuration from the SDK
 * account component on every call, so they follow the account that is current at that moment.
 */
package de.velleren.connected.enums;

import android.content.Context;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.account.AccountComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;

import de.velleren.connected.R;
import de.velleren.connected.utils.LiveFormatter;
import de.velleren.connected.utils.StringTools;

import java.util.Locale;

public enum Unit {
    /**
     * -1 marks a unit with no label; toString returns an empty string for it.
     */
    UNSPECIFIED(-1),
    DURATION(R.string.unit_duration),
    COST(R.string.unit_cost),
    COST_PER_AMOUNT(R.string.unit_cost_per_amount),
    FUEL(R.string.unit_fuel),
    FUEL_SHORT(R.string.unit_fuel_short),
    TANK_CAPACITY(R.string.unit_tank_capacity),
    CONSUMPTION(R.string.unit_consumption),
    MILEAGE(R.string.unit_mileage),
    DISTANCE(R.string.unit_length),
    DISTANCE_SHORT(R.string.unit_length_short),
    SPEED(R.string.unit_speed),
    VOLTAGE(R.string.voltage);
    /**
     * Shared application context, fetched once in the static block when the enum class is first
     * loaded; the SDK utils component must be ready by then.
     */
    private static final Context context;
    private int resId;

    static {
        context = SDK.getComponent(UtilsComponent.class).ctx();
    }

    Unit(int resId) {
        this.resId = resId;
    }

    @Override
    public final String toString() {
        // The locale data must contain an underscore, as in de_DE giving language de and country
        // DE, or array[1] throws ArrayIndexOutOfBoundsException.
        String[] array
                = SDK.getComponent(AccountComponent.class).provide().getTenantConfiguration()
                .localeData.split("_");
        Locale locale = new Locale(array[0], array[1]);
        String result;
        if (resId == -1) {
            result = "";
        } else {
            result = StringTools.getLocalizedText(locale, resId, context);
        }
        return result;
    }

    public final boolean isUnitStringOnTheLeft() {
        switch (this) {
            case UNSPECIFIED:
            case DURATION:
            case VOLTAGE:
            case FUEL:
            case FUEL_SHORT:
            case TANK_CAPACITY:
            case CONSUMPTION:
            case MILEAGE:
            case DISTANCE:
            case DISTANCE_SHORT:
            case SPEED:
                return false;
            case COST:
            case COST_PER_AMOUNT:
                // Only the cost units can be placed on the left, and only when LiveFormatter
                // reports the legacy format.
                return LiveFormatter.isLegacyFormat();
            default:
                throw new IllegalStateException("Unit class. isUnitStringOnTheLeft() method. Unknown enumeration value!");
        }
    }

    public final double convertValue(double value) {
        // The tenant is looked up for every unit, although only CONSUMPTION and the two distance
        // units pass it on.
        String tenant
                = SDK.getComponent(AccountComponent.class).provide().getTenantConfiguration()
                .tenant;
        switch (this) {
            case UNSPECIFIED:
            case DURATION:
            case COST:
            case VOLTAGE:
                return value;
            case FUEL:
            case FUEL_SHORT:
            case TANK_CAPACITY:
                return LiveFormatter.plain(value);
            case COST_PER_AMOUNT:
                return LiveFormatter.copy(value);
            case CONSUMPTION:
                return LiveFormatter.scaleDownIfBcsse(value, tenant);
            case MILEAGE:
                return LiveFormatter.same(value);
            case DISTANCE:
            case DISTANCE_SHORT:
                return LiveFormatter.scaleDownIfBcsseAlt(value, tenant);
            case SPEED:
                return LiveFormatter.echo(value);
            default:
                throw new IllegalStateException("Unit class. checkValue() method. Unknown enumaration value!");
        }
    }
}
