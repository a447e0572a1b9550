/*
 * Holds one fuel consumption reading: the value and the epoch-millisecond time the manager
 * recorded it.
 */
package com.bosch.CDLSDK.dongle.fuelCalculation;

public class FuelConsumptionData {

    private long timestamp;
    private double value;


    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
