/*
 * Holds trip counts by occasion (private, business, work) plus a total and an emptiness flag, all
 * fixed at construction.
 */
package de.velleren.connected.dashboard.tripsdatamodel;

public class TripsOccasionData {
    public final int businessTripsCount;
    public final boolean empty;
    public final int privateTripsCount;
    public final int totalTripsCount;
    public final int workTripsCount;

    /**
     * The total and the empty flag are taken as given rather than computed from the three counts,
     * so the caller must keep them consistent.
     */
    public TripsOccasionData(int privateTrips, int businessTrips, int workTrips, int totalTripsCount, boolean isEmpty) {
        this.privateTripsCount = privateTrips;
        this.businessTripsCount = businessTrips;
        this.workTripsCount = workTrips;
        this.totalTripsCount = totalTripsCount;
        this.empty = isEmpty;
    }

    public String toString() {
        return "TripsOccasionData{businessTripsCount=" + businessTripsCount + ", privateTripsCount=" + privateTripsCount + ", workTripsCount=" + workTripsCount + ", total=" + totalTripsCount + ", isEmpty=" + empty + '}';
    }
}
