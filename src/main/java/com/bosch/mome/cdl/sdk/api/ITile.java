/*
 * Declares the data source that BaseTileGenerator draws from. It covers the Android context, trip
 * points as lists, counts or a Cursor limited by Bounds, and the first, last or neighbouring
 * samples of a trip.
 */
package com.bosch.mome.cdl.sdk.api;

import android.content.Context;
import android.database.Cursor;

import com.bosch.CDLSDK.model.trip.Bounds;
import com.bosch.CDLSDK.model.trip.Gps;

import java.util.List;

public interface ITile {

    Context getContext();

    List<Gps> getCorners(boolean onlyValid);
    Cursor getCursorWithPoints(Bounds bounds);
    /**
     * BaseTileGenerator calls this and getLastTripSample with requireLocation true, both speed
     * flags false and null bounds to place its start and end markers.
     */
    Gps getFirstTripSample(String tripUUID, boolean requireLocation, boolean requireSpeed, boolean requireDongleSpeed, Bounds bounds);
    Gps getGpsFromCursor(Cursor cursor);
    Gps getLastTripSample(String tripUUID, boolean requireLocation, boolean requireSpeed, boolean requireDongleSpeed, Bounds bounds);
    Gps getNextOrBefore(String tripUUID, boolean next, boolean requireSpeed, long timestamp);

    List<Gps> getPoints();
    long getPointsCount();
    List<List<Gps>> getPointsIn(Bounds bounds);
    long getPointsWithDongleSpeedCount();

}
