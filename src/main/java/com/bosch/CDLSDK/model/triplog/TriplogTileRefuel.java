/*
 * Wraps one refueling event as a single row that never expands and sorts by the event time.
 * setRefueling must be called before sorting, since getSortableTimestamp reads the refueling.
 */
package com.bosch.CDLSDK.model.triplog;

import com.bosch.CDLSDK.model.trip.Refueling;

public class TriplogTileRefuel extends TriplogTile {
    private Refueling refueling;

    public TriplogTileRefuel(TriplogTile parent) {
        super(parent);
    }

    public Refueling getRefueling() {
        return refueling;
    }

    public void setRefueling(Refueling refueling) {
        this.refueling = refueling;
    }

    @Override
    public int getSize() {
        return 1;
    }

    /**
     * Always reports collapsed, whatever setExpanded stored.
     */
    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public void forceClose() {
        // not used
    }

    @Override
    public long getSortableTimestamp() {
        return refueling.getEventTimestamp().getMilliseconds();
    }
}
