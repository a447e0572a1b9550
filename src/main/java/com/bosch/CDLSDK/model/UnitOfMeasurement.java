/*
 * Pairs a numeric value with a free-form unit string and carries it through Gson and Android
 * Parcel. unitType is a plain String, so nothing here ties it to the nested Unit enum.
 */
package com.bosch.CDLSDK.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class UnitOfMeasurement implements Parcelable {
    @Expose
    private double value;
    @Expose
    private String unitType;

    /**
     * Leaves value at 0.0 and unitType null.
     */
    public UnitOfMeasurement() {
    }

    public UnitOfMeasurement(double value, String unitType) {
        this.value = value;
        this.unitType = unitType;
    }

    public UnitOfMeasurement(Parcel source) {
        value = source.readDouble();
        unitType = source.readString();
    }

    public double getValue() {
        return value;
    }

    public String getUnitType() {
        return unitType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes value then unitType, matching the order in which the Parcel constructor reads
        // them.
        dest.writeDouble(getValue());
        dest.writeString(getUnitType());
    }

    /**
     * Declared with the raw Creator type, so calls through this field return Object rather than
     * UnitOfMeasurement.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public UnitOfMeasurement createFromParcel(Parcel source) {
            return new UnitOfMeasurement(source);
        }

        @Override
        public UnitOfMeasurement[] newArray(int size) {
            return new UnitOfMeasurement[size];
        }
    };

    public enum Unit {
        /**
         * Meters unit literal
         */
        m,
        /**
         * Kilometers unit literal
         */
        km,
        /**
         * Miles unit literal
         */
        mi,
    }

    @Override
    public String toString() {
        // Example: value 5.0 with unitType "km" prints {value=5.0 km}.
        return "{" +
                "value=" + value + " " + unitType +
                '}';
    }
}
