/*
 * Mutable value object carrying state across the native boundary: configure passes one in, and
 * configuration returns one. Every setter stores its argument and returns this, so calls chain;
 * for example, new JNIConfiguration().setTotalDistance(120.0).setTotalConsumption(9.5) leaves
 * every other scalar at NaN.
 */
package com.bosch.fca;

import java.util.Arrays;

public class JNIConfiguration {
    /**
     * Arrays start empty rather than null, so a fresh object can be iterated; the setters store
     * the given array reference as is.
     */
    public JNICachedFuelData[] cachedFuelData = new JNICachedFuelData[0];
    public double[] cachedSlopeData = new double[0];

    @Deprecated
    public double tankCapacity = Double.NaN;
    /**
     * Scalars start as NaN; because NaN compares unequal even to itself, test for an unset value
     * with Double.isNaN, not ==.
     */
    public double totalConsumption = Double.NaN;
    public double totalDistance = Double.NaN;
    public double lastTripPositionDelta = Double.NaN;
    public double fuelLevelUpperLimit = Double.NaN;
    public double lastDTCClearedDistance = Double.NaN;

    public JNIConfiguration setCachedFuelData(JNICachedFuelData[] cachedFuelData) {
        this.cachedFuelData = cachedFuelData;
        return this;
    }

    public JNIConfiguration setCachedSlopeData(double[] cachedSlopeData) {
        this.cachedSlopeData = cachedSlopeData;
        return this;
    }

    @Deprecated
    public JNIConfiguration setTankCapacity(double tankCapacity) {
        this.tankCapacity = tankCapacity;
        return this;
    }

    public JNIConfiguration setTotalConsumption(double totalConsumption) {
        this.totalConsumption = totalConsumption;
        return this;
    }

    public JNIConfiguration setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
        return this;
    }

    public JNIConfiguration setLastTripPositionDelta(double lastTripPositionDelta) {
        this.lastTripPositionDelta = lastTripPositionDelta;
        return this;
    }

    public JNIConfiguration setFuelLevelUpperLimit(double fuelLevelUpperLimit) {
        this.fuelLevelUpperLimit = fuelLevelUpperLimit;
        return this;
    }

    public JNIConfiguration setLastDTCClearedDistance(double lastDTCClearedDistance) {
        this.lastDTCClearedDistance = lastDTCClearedDistance;
        return this;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" if a setter stored a null array, so this does not throw.
        return "JNIConfiguration{" +
                "cachedFuelData=" + Arrays.toString(cachedFuelData) +
                ", cachedSlopeData=" + Arrays.toString(cachedSlopeData) +
                ", tankCapacity=" + tankCapacity +
                ", totalConsumption=" + totalConsumption +
                ", totalDistance=" + totalDistance +
                ", lastTripPositionDelta=" + lastTripPositionDelta +
                ", fuelLevelUpperLimit=" + fuelLevelUpperLimit +
                ", lastDTCClearedDistance=" + lastDTCClearedDistance +
                '}';
    }
}
