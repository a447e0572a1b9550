/*
 * Carries a trip summary as display-ready strings: distance, speeds, fuel totals and averages, and
 * costs. Duration is the one field kept as a LiveFormatterTimeResult instead of a string. The
 * boolean records whether fuel consumption was available. toString lists every field, with the
 * strings quoted.
 */
package de.velleren.connected.dashboard.tripsdatamodel;

import de.velleren.connected.utils.LiveFormatterTimeResult;

public class GeneralData {
    public final String averageConsumption;
    public final String averageCosts;
    public final String averageSpeed;
    public final String distance;
    public final LiveFormatterTimeResult duration;
    public final boolean fuelConsumptionAvailable;
    public final String maxSpeed;
    public final String totalConsumption;
    public final String totalCosts;

    /**
     * Arguments run as duration, distance, maxSpeed, averageSpeed, totalConsumption,
     * averageConsumption, totalCosts, averageCosts. Eight adjacent String slots mean that swapped
     * arguments still compile and silently land in the wrong field.
     */
    public GeneralData(LiveFormatterTimeResult duration, String distance, String maxSpeed, String averageSpeed, String totalConsumption, String averageConsumption, String totalCosts, String averageCosts, boolean fuelConsumptionAvailable) {
        this.duration = duration;
        this.distance = distance;
        this.maxSpeed = maxSpeed;
        this.averageSpeed = averageSpeed;
        this.averageConsumption = averageConsumption;
        this.totalConsumption = totalConsumption;
        this.totalCosts = totalCosts;
        this.averageCosts = averageCosts;
        this.fuelConsumptionAvailable = fuelConsumptionAvailable;
    }

    public String toString() {
        return "GeneralData{averageConsumption='" + this.averageConsumption + '\'' + ", duration=" + duration + ", distance='" + distance + '\'' + ", maxSpeed='" + maxSpeed + '\'' + ", averageSpeed='" + averageSpeed + '\'' + ", totalConsumption='" + totalConsumption + '\'' + ", totalCosts='" + totalCosts + '\'' + ", averageCosts='" + averageCosts + '\'' + ", fuelConsumptionAvailable=" + fuelConsumptionAvailable + '}';
    }
}
