/*
 * Holds a status flag and the trips still waiting for an update, each mapped to whether it needs
 * complete data. Adding the same trip again replaces its flag, and getMapping hands out the live
 * map.
 */
package com.bosch.CDLSDK.model.triplog;

import com.bosch.CDLSDK.model.trip.Trip;

import java.util.HashMap;

public final class StatusWithUUIDs {
    boolean mStatus = false;
    HashMap<Trip, Boolean> tripUuidsCount = new HashMap<>();

    public final boolean getStatus() { return mStatus; }

    public final void setStatus(boolean status) {
        this.mStatus = status;
    }

    public final void addPendingItem(Trip uuid, boolean needCompleteData) {
        tripUuidsCount.put(uuid, needCompleteData);
    }

    public final boolean hasItemsToUpdate() {
        return tripUuidsCount.size() > 0;
    }

    public final HashMap<Trip, Boolean> getMapping() { return tripUuidsCount; }
}
