/*
 * Static spherical Mercator helpers that convert a latitude into a Mercator y value in degrees and
 * give the latitude span the projection can show across all longitudes.
 */
package com.bosch.mome.cdl.sdk.internal;

import com.bosch.CDLSDK.model.trip.Bounds;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class GoogleMapInfo {
    public static double toMercatorY(double lat)
    {
        // Example: latitude 0 gives tan(45°) = 1 and log 1 = 0, so y is 0; y grows toward the
        // poles.
        return Math.toDegrees(Math.log(Math.tan(Math.toRadians(lat + 90.0D) / 2.0D)));
    }

    // latitude limits of the Mercator projection, full longitude range
    public static Bounds getWorldBounds()
    {
        double bottom = Math.toDegrees(Math.atan(Math.exp(Math.toRadians(180.0D))) * 2.0D) - 90.0D;
        double top = Math.toDegrees(Math.atan(Math.exp(Math.toRadians(-180.0D))) * 2.0D) - 90.0D;
        LatLngBounds bounds = new LatLngBounds(new LatLng(top, -180.0D), new LatLng(bottom, 180.0D));
        return new Bounds(bounds.northeast.latitude,bounds.southwest.latitude, bounds.northeast.longitude,bounds.southwest.longitude);
    }
}
