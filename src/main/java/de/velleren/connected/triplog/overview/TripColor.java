/*
 * Maps each of three trip categories to a color resource plus start and end icon drawables,
 * exposed as public final fields set from the constructor.
 */
package de.velleren.connected.triplog.overview;

import de.velleren.connected.R;

public enum TripColor {
    BUSINESS(R.color.trip_blue,R.drawable.icon_start_blue, R.drawable.icon_end_blue),
    WAY_TO_WORK(R.color.trip_orange,R.drawable.icon_start_orange, R.drawable.icon_end_orange),
    PRIVATE(R.color.trip_green,R.drawable.icon_start_green, R.drawable.icon_end_green);

    public final int colorRes;
    public final int startIconRes;
    public final int endIconRes;

    TripColor(int colorRes,int startIconRes,int endIconRes){
        this.colorRes = colorRes;
        this.startIconRes = startIconRes;
        this.endIconRes = endIconRes;
    }
}
