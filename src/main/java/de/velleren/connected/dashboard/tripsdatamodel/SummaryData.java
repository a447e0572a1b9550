/*
 * Holds the driving and standing split of a period: each part as a formatted time result and as a
 * float value, plus the overall time. toString prints these under the short labels all, driving
 * and standing.
 */
package de.velleren.connected.dashboard.tripsdatamodel;

import de.velleren.connected.utils.LiveFormatterTimeResult;

public class SummaryData {
    public final LiveFormatterTimeResult allTime;
    public final float drivingValue;
    public final LiveFormatterTimeResult drivingTime;
    public final float standingValue;
    public final LiveFormatterTimeResult standingTime;

    /**
     * Parameter order differs from field order: both time results, then the two floats, then the
     * overall time last. Swapping driving and standing is not caught by the compiler.
     */
    public SummaryData(LiveFormatterTimeResult drivingTime, LiveFormatterTimeResult standingTime, float driving, float standing, LiveFormatterTimeResult all) {
        this.drivingTime = drivingTime;
        this.standingTime = standingTime;
        this.drivingValue = driving;
        this.standingValue = standing;
        this.allTime = all;
    }

    public String toString() {
        return "SummaryData{" +
                "all=" + allTime +
                ", drivingTime=" + drivingTime +
                ", standingTime=" + standingTime +
                ", driving=" + drivingValue +
                ", standing=" + standingValue +
                '}';
    }
}
