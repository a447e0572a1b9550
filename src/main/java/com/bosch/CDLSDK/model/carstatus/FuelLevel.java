/*
 * Holds one fuel level reading with its timestamp as an immutable value whose fields Gson can map
 * through @Expose; equals, hashCode and toString all use both fields.
 */
package com.bosch.CDLSDK.model.carstatus;

import com.google.gson.annotations.Expose;

public class FuelLevel {

    @Expose
    private long timestamp;

    @Expose
    private double fuelLevel;

    public FuelLevel( long timestamp, double fuelLevel ) {
        this.timestamp = timestamp;
        this.fuelLevel = fuelLevel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getFuelLevel() {
        return fuelLevel;
    }

    @Override
    public boolean equals( Object o ) {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;

        FuelLevel that = (FuelLevel) o;

        if ( timestamp != that.timestamp ) return false;
        // Double.compare is used instead of == so NaN equals NaN and 0.0 differs from -0.0,
        // matching the doubleToLongBits bits hashed below.
        return Double.compare( that.fuelLevel, fuelLevel ) == 0;

    }

    @Override
    public String toString() {
        // Example: timestamp 1000 and level 42.5 print as FuelLevel{timestamp=1000,
        // fuelLevel=42.5}.
        return "FuelLevel{" +
                "timestamp=" + timestamp +
                ", fuelLevel=" + fuelLevel +
                '}';
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Same scheme as the other readings: high and low halves of the timestamp XORed, then the
        // level's double bits folded in with a multiplier of 31.
        result = (int) ( timestamp ^ ( timestamp >>> 32 ) );
        temp = Double.doubleToLongBits( fuelLevel );
        result = 31 * result + (int) ( temp ^ ( temp >>> 32 ) );
        return result;
    }
}
