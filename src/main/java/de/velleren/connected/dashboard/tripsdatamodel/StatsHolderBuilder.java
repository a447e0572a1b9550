package de.velleren.connected.dashboard.tripsdatamodel;

import com.bosch.CDLSDK.api.account.AccountProvider;

/**
 * A mutable accumulator filled in by the caller field by field. Only the two daily arrays are
 * sized here.
 */
public final class StatsHolderBuilder {
    private final AccountProvider accountProvider;
    public double averageConsumptionValue;
    public double averageSpeedValue;
    public int currentDay;
    public double drivingDistance;
    public long drivingDuration;
    public final float[] dailyDistance;
    public final float[] dailyFuelConsumption;
    public final boolean fuelConsumptionAvailable;
    public int maxDailyTrips;
    public double maxDailyDistance;
    public double standingDistance;
    public long standingDuration;
    public int totalTripsCount;
    public double totalCostsValue;
    public double totalDistance;
    public double totalFuelConsumed;
    public double totalMaxSpeed;
    public long totalDuration;
    public int tripCount;

    /**
     * daysInMonth sets the length of both daily arrays, so indexing by day must stay below it,
     * with day 1 at index 0 if days start at 1. It must not be negative.
     */
    public StatsHolderBuilder(int daysInMonth, boolean fuelConsumptionAvailable, AccountProvider accountProvider) {
        this.fuelConsumptionAvailable = fuelConsumptionAvailable;
        this.accountProvider = accountProvider;
        this.dailyFuelConsumption = new float[daysInMonth];
        this.dailyDistance = new float[daysInMonth];
    }
}
