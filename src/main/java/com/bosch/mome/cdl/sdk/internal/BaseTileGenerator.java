/*
 * Renders a trip's GPS track onto a square bitmap tile, colouring the line by speed, and overlays
 * start and end marker images. Subclasses supply everything about the tile for an item of type T:
 * pixel projection, bounds, zoom, coordinates, cache key and the point groups to draw.
 * processBitmap draws each group as paths in packages of five points, each with its own colour
 * gradient, then adds the markers on top. When neither groups nor any ITile points exist, a blank
 * tile of the same size is returned instead.
 */
package com.bosch.mome.cdl.sdk.internal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bosch.CDLSDK.model.trip.Bounds;
import com.bosch.CDLSDK.model.trip.Gps;
import com.bosch.CDLSDK.tools.MapLog;
import com.bosch.mome.cdl.sdk.api.ITile;
import com.bosch.mome.cdl.sdk.internal.cache.TileCache;

import java.io.IOException;
import java.util.List;

import timber.log.Timber;

public abstract class BaseTileGenerator<T> {

    /**
     * Width and height in pixels of every bitmap processBitmap returns, whether drawn on or blank.
     */
    public static final int TILE_DIM = 1024;

    /**
     * RGB triples of the colour ramp: slow at or below 10 km/h, medium at half of maxSpeed, fast
     * at or above maxSpeed, with linear blends in between.
     */
    private final int[] mediumColors = { 243, 146, 0 };
    private final int[] slowColors = { 187, 25, 0 };
    private final int[] fastColors = { 130, 185, 38 };

    /**
     * Stays null if the cache cannot be opened, because the constructor only logs that
     * IOException.
     */
    protected TileCache tileCache = null;
    protected ITile iTile;
    protected String tripUUID;
    protected static final boolean LOGS = false;

    private Paint strokePaint = null;
    /**
     * Speed in km/h at which the ramp reaches the fast colour; half of it marks the pure medium
     * colour.
     */
    private double maxSpeed = 0;
    private Bitmap startImage = null;
    private Bitmap endImage = null;

    /**
     * iTile must be non-null here because its context opens the cache. Both images must be
     * non-null whenever the trip has distinct first and last samples, since processBitmap reads
     * their sizes.
     */
    public BaseTileGenerator(ITile iTile, String tripUUID, Bitmap startImage, Bitmap endImage, double speed) {
        this.iTile = iTile;
        this.tripUUID = tripUUID;
        this.startImage = startImage;
        this.endImage = endImage;
        this.maxSpeed = speed;

        try {
            tileCache = new TileCache(iTile.getContext());
        } catch (IOException e) {
            Timber.e(e, "init tile cache");
        }

        // One paint is used for every path and for both markers; processBitmap overwrites its
        // stroke width and shader while drawing.
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.RED);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setFilterBitmap(true);
    }

    /**
     * Returns pixel x at index 0 and pixel y at index 1 within this item's tile.
     */
    public abstract double[] pointOnTile(Gps point, T item);
    public abstract Bounds getBounds(T item);
    protected abstract List<List<Gps>> getPoints(T item);
    protected abstract int getZoom(T item);
    protected abstract int getX(T item);
    protected abstract int getY(T item);
    protected abstract String ident(T item);
    protected abstract String getBaseKey(T item);

    /**
     * For trip abc and base key 12_3, this yields tile_abc_12_3_v_1.
     */
    protected String getKeyForTile(T item) {
        return "tile_" + tripUUID + "_" + getBaseKey(item) + "_v_" + "1";
    }

    /**
     * Groups are drawn first and markers last, so the markers sit on top of the track.
     */
    public Bitmap processBitmap(T item) {
        MapLog.log(ident(item), "Get all points start");
        List<List<Gps>> allGroupsOfPoints = getPoints(item);
        MapLog.log(ident(item), String.format("Get all points end points size: %s", allGroupsOfPoints == null ? 0 : allGroupsOfPoints.size()));

        Bitmap tileImage = null;
        // Drawing happens when the item has any groups or when ITile reports any points at all; in
        // the second case only the markers can appear.
        if ((allGroupsOfPoints != null && allGroupsOfPoints.size() > 0)  || iTile.getPointsCount() > 0) {
            getKeyForTile(item);
            int width = TILE_DIM;
            int height = TILE_DIM;
            tileImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            if (allGroupsOfPoints != null && allGroupsOfPoints.size() > 0) {
                MapLog.log(ident(item), String.format("Draw on bitmap from lists start ( points size: %s)", allGroupsOfPoints.size()));

                for (List<Gps> points : allGroupsOfPoints) {
                    if (points != null && points.size() > 0) {
                        Timber.d("package points to draw %s", points.size());
                        try {
                            MapLog.log(ident(item), String.format("Draw on bitmap start ( points size: %s)", points.size()));

                            // A group of a single point draws no line and is only logged.
                            if (points.size() > 1) {
                                int packageSize = 5;
                                // Stroke width in pixels equals the zoom level, so lines grow
                                // thicker at higher zooms.
                                strokePaint.setStrokeWidth(getZoom(item));

                                Canvas canvas = new Canvas(tileImage);

                                // Number of packages of five needed to cover n points once the
                                // two-point overlaps are added; for 12 points, (11 / 5) + 1 = 3.
                                int allPackages = ((points.size() - 1) / packageSize) + 1;

                                // each package after the first also redraws the last two points of the previous one
                                for (int i = 0; i < allPackages; i++) {
                                    int margin = (i > 0) ? 2 : 0;
                                    // The size is the number of points left from i * 5, capped at
                                    // five, plus the overlap; with 12 points this gives 5, 7 and
                                    // 4.
                                    int size = (points.size() - (i * packageSize)) < packageSize ? (points.size() - (i * packageSize)) : packageSize;
                                    size = size + margin;

                                    Path path = new Path();
                                    int[] gradientColors = new int[size];

                                    double[] firstPoint = null;
                                    double[] lastPoint = null;

                                    for (int p = 0; p < size; p++) {
                                        // Subtracting the margin starts each later package two
                                        // points early; with 12 points the packages read indices
                                        // 0-4, 3-9 and 8-11.
                                        Gps point = points.get((i * packageSize) + p - margin);

                                        double[] pixel = pointOnTile(point, item);

                                        if (p == 0) {
                                            firstPoint = pixel;
                                            path.moveTo((float) pixel[0], (float) pixel[1]);
                                        } else {
                                            // The control point equals the current pen position,
                                            // so each segment is drawn as a straight line to the
                                            // new pixel.
                                            path.quadTo((float) lastPoint[0], (float) lastPoint[1], (float) pixel[0], (float) pixel[1]);
                                        }

                                        double speed = point.getSpeedInKmh();

                                        if (maxSpeed == 0.0) {
                                            Color.rgb(slowColors[0], slowColors[1], slowColors[2]);
                                        }

                                        int color;
                                        // This test comes first, so slow speeds take the slow
                                        // colour even when maxSpeed is 0 or below 10.
                                        if (speed <= 10) {
                                            color = Color.rgb(slowColors[0], slowColors[1], slowColors[2]);
                                        } else if (speed >= maxSpeed) {
                                            color = Color.rgb(fastColors[0], fastColors[1], fastColors[2]);
                                        } else {
                                            double middleSpeed = maxSpeed / 2;
                                            // This branch runs only when middleSpeed exceeds 10,
                                            // so the divisor below is positive.
                                            if (speed < middleSpeed) {
                                                // The weight runs from 0 to 255 and is used with
                                                // integer arithmetic. For example, with maxSpeed 100
                                                // and speed 30: (20 / 40) * 255 = 127, so R =
                                                // (187*128 + 243*127) / 255 = 214.
                                                int difference = (int) ((speed - 10) / (middleSpeed - 10) * 255.0);
                                                int differenceR = (slowColors[0] * (255 - difference) + mediumColors[0] * difference) / 255;
                                                int differenceG = (slowColors[1] * (255 - difference) + mediumColors[1] * difference) / 255;
                                                int differenceB = (slowColors[2] * (255 - difference) + mediumColors[2] * difference) / 255;
                                                color = Color.rgb(differenceR, differenceG, differenceB);
                                            } else if (speed > middleSpeed) {
                                                // For example, with maxSpeed 100 and speed 75, (25 /
                                                // 50) * 255 = 127, so G = (146*128 + 185*127) / 255
                                                // = 165.
                                                int difference = (int) ((speed - middleSpeed) / (maxSpeed - middleSpeed) * 255.0);
                                                int differenceR = (mediumColors[0] * (255 - difference) + fastColors[0] * difference) / 255;
                                                int differenceG = (mediumColors[1] * (255 - difference) + fastColors[1] * difference) / 255;
                                                int differenceB = (mediumColors[2] * (255 - difference) + fastColors[2] * difference) / 255;
                                                color = Color.rgb(differenceR, differenceG, differenceB);
                                            } else {
                                                // A speed of exactly half of maxSpeed takes the
                                                // medium colour unblended.
                                                color = Color.rgb(mediumColors[0], mediumColors[1], mediumColors[2]);
                                            }
                                        }

                                        gradientColors[p] = color;
                                        lastPoint = pixel;
                                    }

                                    if (firstPoint != null) {
                                        // The gradient runs in a straight line from the package's
                                        // first pixel to its last, with colours spaced evenly
                                        // because positions is null; REPEAT tiles it beyond both
                                        // ends.
                                        strokePaint.setShader(new LinearGradient((float) firstPoint[0], (float) firstPoint[1],
                                                (float) lastPoint[0], (float) lastPoint[1],
                                                gradientColors, null, Shader.TileMode.REPEAT));
                                    }
                                    canvas.drawPath(path, strokePaint);
                                }
                            }
                            MapLog.log(ident(item), String.format("Draw on bitmap end ( points size: %s)", points.size()));

                        } catch (Exception e) {
                            // A failure in one group is logged, and the remaining groups are still
                            // drawn.
                            Timber.e(e, "draw on bitmap");
                        }
                    }
                }
                MapLog.log(ident(item), String.format("Draw on bitmap from lists end ( points size: %s)", allGroupsOfPoints.size()));
            }

            // start and end markers of the trip
            final Canvas canvas = new Canvas(tileImage);
            // Both marker lookups require a location and pass no bounds.
            Gps firstSample = iTile.getFirstTripSample(tripUUID, true, false, false, null);
            Gps lastSample = iTile.getLastTripSample(tripUUID, true, false, false, null);
            // Markers are skipped when either sample is missing or both share a timestamp, as with
            // a single-sample trip.
            if (lastSample != null && firstSample != null
                    && firstSample.getTimestamp().getMilliseconds() != lastSample.getTimestamp().getMilliseconds()) {
                double[] firstPoint = pointOnTile(firstSample, item);
                // The start image is scaled to 1.4 times its size and centred on the first point;
                // a 40-pixel-wide image spans 28 pixels on each side, 56 in all.
                float delta = startImage.getWidth() * 0.7f;
                float delta2 = startImage.getHeight() * 0.7f;
                RectF firstPointDest = new RectF((float) firstPoint[0] - delta,
                        (float) firstPoint[1] - delta2,
                        (float) firstPoint[0] + delta,
                        (float) firstPoint[1] + delta2);

                Rect imageBounds = new Rect(0, 0, startImage.getWidth(), startImage.getHeight());
                canvas.drawBitmap(startImage, imageBounds, firstPointDest, strokePaint);

                double[] lastPoint = pointOnTile(lastSample, item);
                // The end image extends 0.56 of its size on each side, 1.12 times overall; a
                // 50-pixel-wide image spans 56 pixels centred on the last point.
                RectF lastPointDest = new RectF((float) lastPoint[0] - (endImage.getWidth() * 0.56f),
                        (float) lastPoint[1] - (endImage.getHeight() * 0.56f),
                        (float) lastPoint[0] + (endImage.getWidth() * 0.56f),
                        (float) lastPoint[1] + (endImage.getHeight() * 0.56f));

                imageBounds = new Rect(0, 0, endImage.getWidth(), endImage.getHeight());
                canvas.drawBitmap(endImage, imageBounds, lastPointDest, strokePaint);
            }
        } else {
            // Callers receive a bitmap of the same size in both branches, just with nothing drawn
            // on it here.
            Timber.w("clear tile bitmap");
            int width = TILE_DIM;
            int height = TILE_DIM;
            tileImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }


        return tileImage;
    }
}
