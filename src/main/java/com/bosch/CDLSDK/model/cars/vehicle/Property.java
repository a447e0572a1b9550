/*
 * Holds one figure and its unit, filled by Gson and passed between Android components as a
 * Parcelable. The Parcel is written and read in the same order, value then unit. Only the value
 * decides validity.
 */
package com.bosch.CDLSDK.model.cars.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * One vehicle figure from a data source: the value as text and its unit.
 */
public class Property implements Parcelable {
    public static final Creator<Property> CREATOR = new Creator<Property>() {
        @Override
        public Property createFromParcel(Parcel in) {
            return new Property(in);
        }

        @Override
        public Property[] newArray(int size) {
            return new Property[size];
        }
    };

    @Expose
    private String value;
    @Expose
    private String unit;

    public Property() {
    }

    /**
     * Keeps both texts as given; a null value makes isValid false.
     */
    public Property(String value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    protected Property(Parcel in) {
        value = in.readString();
        unit = in.readString();
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Valid when the value reads as a number.
     */
    public boolean isValid() {
        if (value == null) {
            return false;
        }
        // Valid means Double.parseDouble accepts the text. "12.5" and "1e3" pass, and so do "NaN"
        // and text with surrounding spaces. "12,5" and "" fail. The unit is never checked.
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(unit);
    }
}
