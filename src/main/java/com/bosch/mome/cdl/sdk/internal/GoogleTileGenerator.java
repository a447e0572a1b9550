/*
 * Places GPS fixes on a single tile covering the whole world. x, y and zoom are all 0, and both
 * the bounds and the point selection use the Mercator world bounds. pointOnTile scales longitude
 * and Mercator y into pixel offsets of TILE_DIM.
 */
package com.bosch.mome.cdl.sdk.internal;

import android.graphics.Bitmap;

import com.bosch.CDLSDK.model.misc.Converter;
import com.bosch.CDLSDK.model.trip.Bounds;
import com.bosch.CDLSDK.model.trip.Gps;

import java.util.List;

import javax.inject.Inject;

public class GoogleTileGenerator
        extends BaseTileGenerator<GoogleMapInfo>
{
    @Inject
    Converter fromConverter;

    protected GoogleTileGenerator()
    {
        super(null, null, null, null, 0.0D);
    }

    @Override
    public double[] pointOnTile(Gps gps, GoogleMapInfo mapInfo) {
        double gpsY = GoogleMapInfo.toMercatorY(gps.getLatitude());

        // Example: longitude 0 and latitude 0 give gpsY 0 and the point (TILE_DIM/2, TILE_DIM/2);
        // longitude -180 maps to x 0, and northern latitudes give smaller y.
        return new double[] { (gps.getLongitude() + 180.0D) / 360.0D * TILE_DIM, (180.0D - gpsY) / 360.0D * TILE_DIM };
    }

    @Override
    public Bitmap processBitmap(GoogleMapInfo mapInfo)
    {
        return super.processBitmap(mapInfo);
    }

    @Override
    public Bounds getBounds(GoogleMapInfo mapInfo)
    {
        return GoogleMapInfo.getWorldBounds();
    }

    @Override
    protected int getX(GoogleMapInfo mapInfo)
    {
        return 0;
    }

    @Override
    protected int getY(GoogleMapInfo mapInfo)
    {
        return 0;
    }

    @Override
    protected int getZoom(GoogleMapInfo mapInfo)
    {
        return 0;
    }

    @Override
    protected String getBaseKey(GoogleMapInfo mapInfo)
    {
        // Yields "0_0_0", matching the fixed x, y and zoom.
        return 0 + "_" + 0 + "_" + 0;
    }

    @Override
    protected String ident(GoogleMapInfo mapInfo)
    {
        return "x: 0 y: 0";
    }

    @Override
    protected List
    getPoints(GoogleMapInfo mapInfo)
    {
        Bounds bounds = GoogleMapInfo.getWorldBounds();
        return iTile.getPointsIn(bounds);
    }
}
