/*
 * Holds one classification criterion that Gson fills from JSON and that Android passes between
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order (value, oem, code), or the fields come back swapped.
 */
package com.bosch.CDLSDK.model.cars.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * One vehicle classification criterion: its value, the manufacturer's (oem) text and its code.
 */
public class Criteria implements Parcelable {
    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<Criteria> CREATOR = new Creator<Criteria>() {
        @Override
        public Criteria createFromParcel(Parcel in) {
            return new Criteria(in);
        }

        @Override
        public Criteria[] newArray(int size) {
            return new Criteria[size];
        }
    };

    @Expose
    private String value;
    @Expose
    private String oem;
    @Expose
    private String code;

    /**
     * Leaves all three fields null, so isValid stays false until a value is set.
     */
    public Criteria() {
    }

    protected Criteria(Parcel in) {
        value = in.readString();
        oem = in.readString();
        code = in.readString();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOem() {
        return oem;
    }

    public void setOem(String oem) {
        this.oem = oem;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * A criterion counts when it holds a value that is neither empty nor the "null" text.
     */
    public boolean isValid() {
        // Besides null and empty, this also rejects the ClassificationCriteria.UNKNOWN_VALUE text.
        // Both constants are compared with equals, which is case-sensitive, so a value that
        // differs from them only in case still counts as valid.
        return value != null && !value.isEmpty() && !ClassificationCriteria.NULL.equals(value)
                && !ClassificationCriteria.UNKNOWN_VALUE.equals(value);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(oem);
        dest.writeString(code);
    }

    @Override
    public String toString() {
        return "Criteria{value='" + value + "', oem='" + oem + "', code='" + code + "'}";
    }
}
