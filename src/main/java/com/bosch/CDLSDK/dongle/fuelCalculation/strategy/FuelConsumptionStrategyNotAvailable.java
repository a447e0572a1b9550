/*
 * Implements every FuelConsumptionStrategy call as a no-op, so callers can pass readings and call
 * close without checking whether fuel consumption calculation is available.
 */
package com.bosch.CDLSDK.dongle.fuelCalculation.strategy;

import com.bosch.CDLSDK.model.Timestamp;

/**
 * Strategy that does nothing, for when no fuel consumption calculation is available
 */
public class FuelConsumptionStrategyNotAvailable implements FuelConsumptionStrategy {

    /**
     * All readings are ignored, nothing is recorded, and no state is kept.
     */
    @Override
    public void setCurrentDistance(double distance, Timestamp timestamp){
    }

    @Override
    public void setMileageSinceDTCCleared(double distance, Timestamp timestamp){
    }

    @Override
    public void setEngineCoolantTemperature(double coolantTemperature, Timestamp timestamp) {
    }

    @Override
    public void setEngineSpeed(double engineSpeed, Timestamp timestamp) {
    }

    @Override
    public void setVehicleSpeed(double vehicleSpeed, Timestamp timestamp) {
    }

    /**
     * Nothing is held, so closing releases nothing and can run any number of times.
     */
    @Override
    public void close() {
    }
}
