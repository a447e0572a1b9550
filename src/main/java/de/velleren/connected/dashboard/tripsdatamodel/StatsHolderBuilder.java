package de.velleren.connected.dashboard.tripsdatamodel;

import com.bosch.CDLSDK.api.account.AccountProvider;

/**
 * A mutable accumulator filled in by the caller field by field. Only the two daily arrays are
 * sized here.
 */
public final class StatsHolderBuilder {
    private final AccountProvider accountProvider;
    public int trips;
    public long tripDuration;
    public double totalDistance;
    /** Distance of the trips that report fuel; the per-100 km figures use only this. */
    public double totalDistanceForConsumptionCalculation;
    public double maxSpeed;
    /** Sum of the trips' average speeds; divided by trips when published. */
    public double averageSpeed;
    public double totalConsumption;
    public double totalCosts;
    public final float[] dailyFuelUsage;
    public final float[] dailyDistance;
    public final boolean fuelConsumptionAvailable;
    public int personalTrips;
    public int businessTrips;
    public int toWorkTrips;
    public long totalDrivingTime;
    public long totalStandingTime;
    public double distanceUrban;
    public double distanceLand;
    public double distanceHighways;

    /**
     * daysInMonth sets the length of both daily arrays, so indexing by day must stay below it,
     * with day 1 at index 0 if days start at 1. It must not be negative.
     */
    public StatsHolderBuilder(int daysInMonth, boolean fuelConsumptionAvailable, AccountProvider accountProvider) {
        this.fuelConsumptionAvailable = fuelConsumptionAvailable;
        this.accountProvider = accountProvider;
        this.dailyFuelUsage = new float[daysInMonth];
        this.dailyDistance = new float[daysInMonth];
    }
}
