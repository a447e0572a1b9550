/*
 * Stores a temperature that both constructors normalize to Celsius, converts it to Celsius or
 * Fahrenheit on read, and writes it to an Android Parcel as the unit's ordinal followed by the
 * value, which the Parcel constructor reads back in that same order.
 */
package com.bosch.CDLSDK.model.workshops;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ECTValue implements Parcelable {

    public enum Unit {

        CELSIUS, FAHRENHEIT;

        /**
         * Converts through Celsius in both directions: 212 F becomes (212 - 32) * 5/9 = 100 C, and
         * 100 C to Fahrenheit gives 100 / (5/9) + 32 = 212.
         */
        public static double convert(double value, Unit fromUnit, Unit toUnit) {
            double celsius = convertToCelsius(value, fromUnit);
            // Values are held in Celsius; only Fahrenheit needs converting back
            if (toUnit == FAHRENHEIT) {
                return celsius / FAHRENHEIT_TO_CELSIUS_CONV_MULTIPLIER + FAHRENHEIT_TO_CELSIUS_CONV_BIAS;
            }
            return celsius;
        }

        private static double convertToCelsius(double ectValue,
                                               Unit unitType) {
            // A null unit makes this enum switch throw NullPointerException, and neither constant
            // reaches the -1 fallback.
            switch (unitType) {
                case CELSIUS:
                    return ectValue;
                case FAHRENHEIT:
                    return (ectValue - FAHRENHEIT_TO_CELSIUS_CONV_BIAS)
                            * FAHRENHEIT_TO_CELSIUS_CONV_MULTIPLIER;
                default:
                    break;
            }
            return -1;
        }

    }

    private static final int FAHRENHEIT_TO_CELSIUS_CONV_BIAS = 32;
    private static final double FAHRENHEIT_TO_CELSIUS_CONV_MULTIPLIER = (5.0 / 9);

    @Expose
    double value = 0;
    @Expose
    Unit unitType;

    public ECTValue(double value, Unit unit) {
        this.value = Unit.convert(value, unit, Unit.CELSIUS);
        unitType = Unit.CELSIUS;
    }

    public ECTValue(int value, Unit unit) {
        this.value = Unit.convert(value, unit, Unit.CELSIUS);
        unitType = Unit.CELSIUS;
    }

    public double getValue(Unit unit) {
        return Unit.convert(value, this.unitType, unit);
    }

    public Unit getUnit() {
        return unitType;
    }

    /**
     * Changes only the label, not the value, so a stored 100 read after setUnit(FAHRENHEIT) comes
     * back from getValue(CELSIUS) as about 37.8.
     */
    public void setUnit(Unit unit) {
        unitType = unit;
    }

    @Override
    public String toString() {
        return "Engine Coolant Temperature (ECT)" +
                "{unitType=" + unitType +
                ", value=" + value +
                '}';
    }

    protected ECTValue(Parcel in) {
        int tmpUnitType = in.readInt();
        // Indexes values() by the ordinal that was written, so reordering the enum changes how
        // existing parcels decode; -1 stands for a null unit.
        this.unitType = tmpUnitType == -1 ? null : Unit.values()[tmpUnitType];
        this.value = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.unitType == null ? -1 : this.unitType.ordinal());
        dest.writeDouble(this.value);
    }

    public static final Creator<ECTValue> CREATOR = new Creator<ECTValue>() {
        @Override
        public ECTValue createFromParcel(Parcel source) {
            return new ECTValue(source);
        }

        @Override
        public ECTValue[] newArray(int size) {
            return new ECTValue[size];
        }
    };
}
