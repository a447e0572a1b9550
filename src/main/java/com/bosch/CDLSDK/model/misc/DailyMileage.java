/*
 * Immutable pair of a timestamp and the mileage value recorded with it.
 */
package com.bosch.CDLSDK.model.misc;

public class DailyMileage {

    public final long timestamp;
    public final int mileage;

    public DailyMileage(final long timestamp, final int mileage) {
        this.timestamp = timestamp;
        this.mileage = mileage;
    }
}
