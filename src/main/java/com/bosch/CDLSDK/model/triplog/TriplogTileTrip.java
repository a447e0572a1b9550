/*
 * Wraps one trip as a single row that sorts by the trip's end address time. The mileage is set
 * separately and summed by the day and month getMileage methods.
 */
package com.bosch.CDLSDK.model.triplog;

import com.bosch.CDLSDK.model.trip.Trip;

public class TriplogTileTrip extends TriplogTile {

    Trip trip;
    int mileage = 0;

    public TriplogTileTrip(TriplogTile parent) {
        super(parent);
    }

    @Override
    public int getSize() {
        return 1;
    }

    @Override
    public void forceClose() { }

    @Override
    public long getSortableTimestamp() {
        // Needs setTrip to have been called first.
        return trip.getEndAddress().getTimestamp().getMilliseconds();
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public Trip getTrip() {
        return trip;
    }

    public void setTrip(Trip trip) {
        this.trip = trip;
    }
}
