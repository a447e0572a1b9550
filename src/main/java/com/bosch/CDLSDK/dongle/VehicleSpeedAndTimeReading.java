/*
 * Pairs a vehicle speed with the time it was taken. The time comes from the clock, an explicit
 * value or a DongleData record.
 */
package com.bosch.CDLSDK.dongle;

import com.bosch.CDLSDK.model.trip.DongleData;

public class VehicleSpeedAndTimeReading {
    private double speed = 0.0d;
    private long timestamp = 0;

    /**
     * Stamps the reading with the current wall-clock time in milliseconds.
     */
    public VehicleSpeedAndTimeReading(double speed) {
        this.speed = speed;
        this.timestamp = System.currentTimeMillis();
    }

    public VehicleSpeedAndTimeReading(double speed, long timestamp) {
        this.speed = speed;
        this.timestamp = timestamp;
    }

    /**
     * Copies the speed and its own speed timestamp from the dongle record. A null record throws
     * NullPointerException.
     */
    public VehicleSpeedAndTimeReading(DongleData dongleData) {
        this.speed = dongleData.getSpeed();
        this.timestamp = dongleData.getTimestampSpeed();
    }

    public double getSpeed() {
        return this.speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
