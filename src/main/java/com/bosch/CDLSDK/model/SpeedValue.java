/*
 * Holds a speed in kilometres per hour, whatever unit the caller passes to the constructor or to
 * init. Reads convert from the stored unitType to the requested unit through three private
 * helpers. Each helper switches on the source unit and uses the fixed factors 3.6 (m/s to km/h)
 * and 1.609 (miles to kilometres). compareTo ranks speeds by their metres-per-second value. Gson
 * carries instances through their exposed fields, and Android Parcel carries them as a unit
 * ordinal plus the value.
 */
package com.bosch.CDLSDK.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class SpeedValue implements Parcelable, Comparable<SpeedValue> {
    @Expose
    Unit unitType;
    @Expose
    double value = 0.0;

    public SpeedValue(final double speed, final Unit unit) {
        // Example: 10 METERS_PER_SECOND is stored as 36.0, and 60 MILES_PER_HOUR is stored as
        // 96.54.
        this.value = convertToKilometerPerHour(speed, unit);
        this.unitType = Unit.KILOMETERS_PER_HOUR;
    }

    protected SpeedValue(Parcel in) {
        int tmpUnitType = in.readInt();
        // -1 marks a null unit. Here it stays null, and getValue later substitutes
        // KILOMETERS_PER_HOUR.
        this.unitType = tmpUnitType == -1 ? null : Unit.values()[tmpUnitType];
        this.value = in.readDouble();
    }

    /**
     * Converts to  meter per second unit
     */
    private static double convertToMeterPerSecond(final double speed, final Unit unit) {
        double result = speed;
        if (unit == Unit.KILOMETERS_PER_HOUR || unit == Unit.KILOMETRES_PER_HOUR) {
            result = speed / 3.6;
        } else if (unit == Unit.MILES_PER_HOUR) {
            // Goes through km/h. For example, 36 mph times 1.609 is 57.924 km/h, and dividing by
            // 3.6 gives about 16.09 m/s.
            result = speed / 3.6 * 1.609;
        }
        return result;
    }

    /**
     * Converts to kilometre per hour unit
     */
    private static double convertToKilometerPerHour(final double speed, final Unit unit) {
        double result = speed;
        if (unit == Unit.METERS_PER_SECOND || unit == Unit.METRES_PER_SECOND) {
            result = speed * 3.6;
        } else if (unit == Unit.MILES_PER_HOUR) {
            result = speed * 1.609;
        }
        return result;
    }

    /**
     * Converts to mile per hour unit
     */
    private static double convertToMilePerHour(final double speed, final Unit unit) {
        double result = speed;
        if (unit == Unit.METERS_PER_SECOND || unit == Unit.METRES_PER_SECOND) {
            // Example: 10 m/s gives 36 km/h, and dividing by 1.609 gives about 22.37 mph.
            result = speed * 3.6 / 1.609;
        } else if (unit == Unit.KILOMETERS_PER_HOUR || unit == Unit.KILOMETRES_PER_HOUR) {
            result = speed / 1.609;
        }
        return result;
    }

    /**
     * Setter of the value parameter
     *
     * @param value value for speed
     * @param unit  type of speed value(m/s, km/h, mph)
     */
    public void init(final double value, final Unit unit) {
        this.value = convertToKilometerPerHour(value, unit);
        this.unitType = Unit.KILOMETERS_PER_HOUR;
    }

    /**
     * Getter of the value parameter
     *
     * @param unit type of speed value(m/s, km/h, mph)
     * @return double value of speed with defined unit
     */
    public double getValue(final Unit unit) {
        double result = -1;

        // A null unit, as left by unparcelling -1, is replaced in place with km/h, so this getter
        // can change the object's state.
        if (unitType == null) {
            unitType = Unit.KILOMETERS_PER_HOUR;
        }

        // unit selects the target and unitType the source. When both are km/h the value comes back
        // unchanged, for example 36.0.
        switch (unit) {
            case METERS_PER_SECOND:
            case METRES_PER_SECOND:
                result = convertToMeterPerSecond(value, unitType);
                break;

            case KILOMETERS_PER_HOUR:
            case KILOMETRES_PER_HOUR:
                result = convertToKilometerPerHour(value, unitType);
                break;

            case MILES_PER_HOUR:
                result = convertToMilePerHour(value, unitType);
                break;
        }

        return result;
    }

    public Unit getUnit() {
        return unitType;
    }

    /**
     * Only relabels; value is not converted. After setUnit(MILES_PER_HOUR), a stored 36.0 reads
     * back as 57.924 km/h.
     */
    public void setUnit(Unit unitType) {
        this.unitType = unitType;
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

    public static final Creator<SpeedValue> CREATOR = new Creator<SpeedValue>() {
        @Override
        public SpeedValue createFromParcel(Parcel source) {
            return new SpeedValue(source);
        }

        @Override
        public SpeedValue[] newArray(int size) {
            return new SpeedValue[size];
        }
    };

    public enum Unit {
        METERS_PER_SECOND,
        METRES_PER_SECOND,
        KILOMETERS_PER_HOUR,
        KILOMETRES_PER_HOUR,
        MILES_PER_HOUR
    }

    @Override
    public String toString() {
        return "SpeedValue{" +
                "unitType=" + unitType +
                ", value=" + value +
                '}';
    }

    @Override
    public int compareTo(final SpeedValue another) {
        // A null argument counts as 0 m/s, so any positive speed compares greater than null.
        final double speed = (another != null) ? another.getValue(Unit.METERS_PER_SECOND) : 0.0;
        return Double.compare(getValue(Unit.METERS_PER_SECOND), speed);
    }
}
