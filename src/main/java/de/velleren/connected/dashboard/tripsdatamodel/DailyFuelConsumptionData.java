/*
 * Immutable holder for per-day fuel consumption values together with their maximum, kept both as a
 * number and as ready-made text. The constructor stores the caller's array reference, not a copy,
 * so later changes to that array show through here. toString prints every element via
 * Arrays.toString.
 */
package de.velleren.connected.dashboard.tripsdatamodel;

import java.util.Arrays;

public class DailyFuelConsumptionData {
    public final float[] dailyFuelConsumption;
    public final float maxFuelConsumption;
    public final String maxFuelConsumptionText;

    public DailyFuelConsumptionData(float maxConsumption, String maxFuelConsumptionValue, float[] dailyFuelConsumptionValues) {
        this.dailyFuelConsumption = dailyFuelConsumptionValues;
        this.maxFuelConsumption = maxConsumption;
        this.maxFuelConsumptionText = maxFuelConsumptionValue;
    }

    public String toString() {
        return "DailyFuelConsumptionData{dailyFuelConsumption=" + Arrays.toString(dailyFuelConsumption) + ", maxFuelConsumption=" + maxFuelConsumption + ", maxFuelConsumptionText='" + maxFuelConsumptionText + '\'' + '}';
    }
}
