/*
 * Holds one battery voltage reading with its timestamp as an immutable value whose fields Gson can
 * map through @Expose; equals and hashCode both use the timestamp and the voltage.
 */
package com.bosch.CDLSDK.model.carstatus;

import com.google.gson.annotations.Expose;

public class BatteryStatus {

    @Expose
    long timestamp;

    @Expose
    double voltage;

    public BatteryStatus(long timestamp, double voltage) {
        this.timestamp = timestamp;
        this.voltage = voltage;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getVoltage() {
        return voltage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BatteryStatus that = (BatteryStatus) o;

        if (timestamp != that.timestamp) return false;
        // Double.compare rather than == makes NaN equal to NaN and 0.0 differ from -0.0, which
        // keeps equals in step with the doubleToLongBits hash below.
        return Double.compare(that.voltage, voltage) == 0;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Folds the 64-bit timestamp into 32 bits by XORing its high half into its low half, then
        // mixes in the voltage's bit pattern the same way with the usual multiplier of 31.
        result = (int) (timestamp ^ (timestamp >>> 32));
        temp = Double.doubleToLongBits(voltage);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
