package com.bosch.CDLSDK.model.trip;

/**
 * model that can be compared by mileage and timestamp
 */
public interface TriplogModel {

    /**
     * @return The Trip's Mileage in meters. Used for comparison.
     */
    double getComparableMileage();

    /**
     * @return The Trip's timestamp. Used for comparison.
     */
    double getComparableTimestamp();
}
