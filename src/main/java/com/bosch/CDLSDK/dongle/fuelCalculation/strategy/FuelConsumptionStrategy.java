package com.bosch.CDLSDK.dongle.fuelCalculation.strategy;

import com.bosch.CDLSDK.model.Timestamp;

import java.io.Closeable;

/**
 * Strategies receive raw readings through the setters and are closed to release whatever they
 * hold; every timestamp must come from one common time base so the readings can be lined up.
 */
public interface FuelConsumptionStrategy extends Closeable
{
    /* *** Static data *** */

    public static final int INTERVAL = 20;

    /* *** Public methods *** */

    /** Collect the current distance of the trip for the purpose of computing the mileage variation.
     * {@code timestamp} shall be consistent with ALL other timestamps.
     * */
    void setCurrentDistance(final double currentDistance, final Timestamp timestamp);

    /** Collect the mileage since the DTC was cleared for the purpose of computing the mileage variation.
     * {@code timestamp} shall be consistent with ALL other timestamps.
     * */
    void setMileageSinceDTCCleared(final double mileageSinceDTCCleared, final Timestamp timestamp);

    /** Collect the engine coolant temperature for the purpose of computing the fuel consumption.
     * {@code timestamp} shall be consistent with ALL other timestamps.
     * */
    void setEngineCoolantTemperature(final double engineCoolantTemperatureValue, final Timestamp timestamp);

    /** Collect the engine speed for the purpose of computing the fuel consumption.
     * {@code timestamp} shall be consistent with ALL other timestamps.
     * */
    void setEngineSpeed(final double engineSpeedValue, final Timestamp timestamp);

    /** Collect the vehicle speed for the purpose of computing the fuel consumption.
     * {@code timestamp} shall be consistent with ALL other timestamps.
     * */
    void setVehicleSpeed(final double vehicleSpeedValue, final Timestamp timestamp);
}
