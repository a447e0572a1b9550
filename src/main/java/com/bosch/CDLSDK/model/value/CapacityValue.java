/*
 * Holds a volume that is always stored in liters, converting gallon input on construction and
 * converting on read. It moves across Android parcels and vehicle properties. Parcels carry the
 * unit as its enum ordinal, or -1 for none, followed by the value.
 */
package com.bosch.CDLSDK.model.value;

import android.os.Parcel;
import android.os.Parcelable;

import com.bosch.CDLSDK.model.cars.vehicle.Property;
import com.google.gson.annotations.Expose;

public class CapacityValue implements Parcelable {
    public enum Unit {
        LITER, GALLON_LIQUID_US
    }

    @Expose
    Unit unitType;  // NEVER CHANGE THE UNIT, ONLY CHANGE ITS VALUE!
    @Expose
    double value = 0d;

    public CapacityValue(double value, Unit unitType) {
        // Gallon input is normalised, e.g. 10 US gallons becomes 10 / 0.264172052 ≈ 37.85 liters.
        this.value = convertToLiters(value, unitType);
        this.unitType = Unit.LITER;
    }


    protected CapacityValue(Parcel in) {
        int tmpUnitType = in.readInt();
        // A stored -1 restores a null unit, matching writeToParcel; ordinals depend on the enum's
        // declaration order.
        this.unitType = tmpUnitType == -1 ? null : Unit.values()[tmpUnitType];
        this.value = in.readDouble();
    }

    public static CapacityValue fromProperty(Property property) {
        return new CapacityValue(Double.parseDouble(property.getValue()), parseUnit(property.getUnit()));
    }

    /**
     * LITER and LITRE both map to liters, and so does any unknown string.
     */
    private static Unit parseUnit(String unit) {
        switch (unit) {
            case "LITER": // fall through
            case "LITRE":
                return Unit.LITER;
            case "GALLON_LIQUID_US":
                return Unit.GALLON_LIQUID_US;
            default:
                return Unit.LITER;
        }
    }

    private static double convertToLiters(double value, Unit unit) {
        // A value already in liters is returned unchanged.
        if (unit == Unit.GALLON_LIQUID_US) return value / 0.264172052;
        return value;
    }

    private static double convertToGallons(double value, Unit unit) {
        if (unit == Unit.LITER) return value * 0.264172052;
        return value;
    }

    public double getValue(Unit desiredUnit) {

        // A null unit, e.g. from a parcel, is treated as liters before converting.
        if( unitType == null ) {
            unitType = Unit.LITER;
        }

        switch (desiredUnit) {
            case LITER:
                return convertToLiters(value, unitType);
            case GALLON_LIQUID_US:
                // From liters, e.g. 37.85 × 0.264172052 ≈ 10 gallons.
                return convertToGallons(value, unitType);
            default:
                return -1;
        }

    }

    @Override
    public String toString() {
        return "CapacityValue{" +
                "unitType=" + unitType +
                ", value=" + value +
                '}';
    }

    public Unit getUnit() {
        return unitType;
    }

    public void setUnit(Unit unit) {
        unitType = unit;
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

    public static final Parcelable.Creator<CapacityValue> CREATOR = new Parcelable.Creator<CapacityValue>() {
        @Override
        public CapacityValue createFromParcel(Parcel source) {
            return new CapacityValue(source);
        }

        @Override
        public CapacityValue[] newArray(int size) {
            return new CapacityValue[size];
        }
    };

    public Property toProperty() {
        // Writes the stored value with its unit name, which fromProperty parses back.
        return new Property(Double.toString(value), unitType.toString());
    }
}
