/*
 * Draws a single trip's route as map tiles. getTile projects every point with pointOnTile and
 * returns NO_TILE unless some point lies on or near the tile; otherwise it lets the base generator
 * draw a bitmap and encodes it as PNG. RouteTile keeps the trip's points in a list shared with
 * this provider and answers the ITile queries by linear scans. getBounds turns a TileKey into the
 * latitude and longitude box that is passed to getPointsIn.
 */
package com.bosch.mome.cdl.sdk.internal;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;

import com.bosch.CDLSDK.model.flatc.FlatGps;
import com.bosch.CDLSDK.model.flatc.FlatGpsList;
import com.bosch.CDLSDK.model.trip.Bounds;
import com.bosch.CDLSDK.model.trip.Gps;
import com.bosch.mome.cdl.sdk.api.ITile;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tile overlay of one trip's route: each map tile (x, y, zoom in Web Mercator, 256 units a tile)
 * is drawn by {@link BaseTileGenerator} with the route coloured by speed and the start and end
 * images; tiles the route does not touch are left empty.
 */
public class ColoredRouteTileProvider extends BaseTileGenerator<ColoredRouteTileProvider.TileKey> implements TileProvider {

    /**
     * Holds the same list the RouteTile holds; getTile scans it to decide whether a tile is
     * touched.
     */
    private final List<Gps> points;

    public ColoredRouteTileProvider(Context context, FlatGpsList gpsList, Bitmap start, Bitmap end, double averageSpeed) {
        // Builds the route first, so the private constructor can give the same RouteTile to the
        // base generator and take its points.
        this(new RouteTile(context, toGps(gpsList)), start, end, averageSpeed);
    }

    private ColoredRouteTileProvider(RouteTile route, Bitmap start, Bitmap end, double averageSpeed) {
        super(route, null, start, end, averageSpeed);
        this.points = route.points;
    }

    /**
     * Keeps the order of the samples; an empty list makes every tile NO_TILE.
     */
    static List<Gps> toGps(FlatGpsList gpsList) {
        List<Gps> points = new ArrayList<>(gpsList.size());
        for (int i = 0; i < gpsList.size(); i++) {
            FlatGps flat = gpsList.get(i);
            points.add(new Gps(flat.getLatitude(), flat.getLongitude(), flat.getSpeed(), flat.getTimestamp()));
        }
        return Collections.unmodifiableList(points);
    }

    /** One map tile. */
    public static final class TileKey {
        final int x;
        final int y;
        final int zoom;

        TileKey(int x, int y, int zoom) {
            this.x = x;
            this.y = y;
            this.zoom = zoom;
        }
    }

    @Override
    public Tile getTile(int x, int y, int zoom) {
        TileKey key = new TileKey(x, y, zoom);
        // the start and end images reach up to their own size beyond the point
        double margin = 0.25;
        boolean touched = false;
        // Stops at the first point near the tile; a tile with no route point nearby costs a full
        // scan of all points.
        for (Gps point : points) {
            double[] pixel = pointOnTile(point, key);
            if (pixel[0] > -margin * TILE_DIM && pixel[0] < (1 + margin) * TILE_DIM
                    && pixel[1] > -margin * TILE_DIM && pixel[1] < (1 + margin) * TILE_DIM) {
                touched = true;
                break;
            }
        }
        if (!touched) {
            return NO_TILE;
        }
        // Only touched tiles are drawn; the bitmap is recycled right after PNG encoding, so it
        // must not be used afterwards.
        Bitmap bitmap = processBitmap(key);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        bitmap.recycle();
        return new Tile(TILE_DIM, TILE_DIM, png.toByteArray());
    }

    /** Position of the point in the tile's bitmap, in pixels from its north-west corner. */
    @Override
    public double[] pointOnTile(Gps point, TileKey key) {
        // Gives the world width in pixels at this zoom, TILE_DIM times 2^zoom. For example, at
        // zoom 1 longitude 0 gives x = 180 / 360 * 2 * TILE_DIM = TILE_DIM, the west edge of tile
        // x = 1.
        double scale = TILE_DIM * (double) (1 << key.zoom);
        double x = (point.getLongitude() + 180.0) / 360.0 * scale;
        double y = (180.0 - GoogleMapInfo.toMercatorY(point.getLatitude())) / 360.0 * scale;
        // Subtracting the tile's origin gives pixels local to this tile, negative or beyond
        // TILE_DIM for points off the tile.
        return new double[] {x - key.x * (double) TILE_DIM, y - key.y * (double) TILE_DIM};
    }

    @Override
    public Bounds getBounds(TileKey key) {
        double count = 1 << key.zoom;
        // Longitudes split the 360 degrees evenly into 2^zoom columns, and latitudes use the
        // inverse Web Mercator formula atan(sinh(pi * (1 - 2y / n))). At zoom 0, tile 0 spans -180
        // to 180 and about 85.05 to -85.05 degrees.
        double west = key.x / count * 360.0 - 180.0;
        double east = (key.x + 1) / count * 360.0 - 180.0;
        double north = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * key.y / count))));
        double south = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * (key.y + 1) / count))));
        return new Bounds(south, north, west, east);
    }

    @Override
    protected List<List<Gps>> getPoints(TileKey key) {
        // The runs from getPointsIn reach one point past the tile's box, so segments crossing the
        // edge are included.
        return iTile.getPointsIn(getBounds(key));
    }

    @Override
    protected int getZoom(TileKey key) {
        return key.zoom;
    }

    @Override
    protected int getX(TileKey key) {
        return key.x;
    }

    @Override
    protected int getY(TileKey key) {
        return key.y;
    }

    @Override
    protected String ident(TileKey key) {
        return "x: " + key.x + " y: " + key.y + " zoom: " + key.zoom;
    }

    @Override
    protected String getBaseKey(TileKey key) {
        // Builds the key as zoom_x_y: zoom 12, x 2200 and y 1343 give "12_2200_1343".
        return key.zoom + "_" + key.x + "_" + key.y;
    }

    /** The points of one trip, in the order they were recorded. */
    static final class RouteTile implements ITile {
        /**
         * Column order matters: getGpsFromCursor reads the values back by index 0 to 3.
         */
        private static final String[] COLUMNS = {"latitude", "longitude", "speed", "timestamp"};
        private final Context context;
        final List<Gps> points;

        RouteTile(Context context, List<Gps> points) {
            this.context = context;
            this.points = points;
        }

        /**
         * A null bounds accepts every point; min and max let either corner order work, and the
         * edges count as inside.
         */
        static boolean inside(Gps point, Bounds bounds) {
            return bounds == null
                    || (point.getLatitude() >= Math.min(bounds.minLatitude, bounds.maxLatitude)
                    && point.getLatitude() <= Math.max(bounds.minLatitude, bounds.maxLatitude)
                    && point.getLongitude() >= Math.min(bounds.minLongitude, bounds.maxLongitude)
                    && point.getLongitude() <= Math.max(bounds.minLongitude, bounds.maxLongitude));
        }

        /**
         * A location counts only when latitude and longitude are not both exactly 0; a speed
         * counts only when above 0 km/h.
         */
        static boolean matches(Gps point, boolean requireLocation, boolean requireSpeed) {
            return (!requireLocation || point.getLatitude() != 0 || point.getLongitude() != 0)
                    && (!requireSpeed || point.getSpeedInKmh() > 0);
        }

        @Override
        public Context getContext() {
            return context;
        }

        /** The northern-, southern-, eastern- and western-most points. */
        @Override
        public List<Gps> getCorners(boolean onlyValid) {
            // Comparisons are strict, so on a tie the earliest point stays; a single point fills
            // all four corners.
            Gps north = null, south = null, east = null, west = null;
            for (Gps point : points) {
                if (onlyValid && !matches(point, true, false)) {
                    continue;
                }
                north = north == null || point.getLatitude() > north.getLatitude() ? point : north;
                south = south == null || point.getLatitude() < south.getLatitude() ? point : south;
                east = east == null || point.getLongitude() > east.getLongitude() ? point : east;
                west = west == null || point.getLongitude() < west.getLongitude() ? point : west;
            }
            List<Gps> corners = new ArrayList<>(4);
            // All four are set together, so checking north is enough; no usable points give an
            // empty list.
            if (north != null) {
                Collections.addAll(corners, north, south, east, west);
            }
            return corners;
        }

        @Override
        public Cursor getCursorWithPoints(Bounds bounds) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (Gps point : points) {
                if (inside(point, bounds)) {
                    // Speed goes into the cursor as km/h divided by 3.6, so 36 km/h becomes 10,
                    // and the timestamp goes in as milliseconds.
                    cursor.addRow(new Object[] {point.getLatitude(), point.getLongitude(), point.getSpeedInKmh() / 3.6,
                            point.getTimestamp().getMilliseconds()});
                }
            }
            return cursor;
        }

        @Override
        public Gps getGpsFromCursor(Cursor cursor) {
            return new Gps(cursor.getDouble(0), cursor.getDouble(1), cursor.getDouble(2), cursor.getLong(3));
        }

        @Override
        public Gps getFirstTripSample(String tripUUID, boolean requireLocation, boolean requireSpeed, boolean requireDongleSpeed, Bounds bounds) {
            for (Gps point : points) {
                if (matches(point, requireLocation, requireSpeed || requireDongleSpeed) && inside(point, bounds)) {
                    return point;
                }
            }
            return null;
        }

        @Override
        public Gps getLastTripSample(String tripUUID, boolean requireLocation, boolean requireSpeed, boolean requireDongleSpeed, Bounds bounds) {
            // Scans backwards, so the last matching point in list order is returned.
            for (int i = points.size() - 1; i >= 0; i--) {
                Gps point = points.get(i);
                if (matches(point, requireLocation, requireSpeed || requireDongleSpeed) && inside(point, bounds)) {
                    return point;
                }
            }
            return null;
        }

        @Override
        public Gps getNextOrBefore(String tripUUID, boolean next, boolean requireSpeed, long timestamp) {
            Gps found = null;
            for (Gps point : points) {
                long time = point.getTimestamp().getMilliseconds();
                if (!matches(point, false, requireSpeed)) {
                    continue;
                }
                // For next, the first later point in list order is returned at once; otherwise the
                // scan keeps the last earlier point. With times 1000, 2000 and 3000 and timestamp
                // 2000, next gives 3000 and before gives 1000.
                if (next && time > timestamp) {
                    return point;
                }
                if (!next && time < timestamp) {
                    found = point;
                }
            }
            return found;
        }

        @Override
        public List<Gps> getPoints() {
            return points;
        }

        @Override
        public long getPointsCount() {
            return points.size();
        }

        /**
         * Runs of consecutive points inside the bounds, each with its neighbours outside, so that
         * lines leaving the bounds are drawn up to the edge.
         */
        @Override
        public List<List<Gps>> getPointsIn(Bounds bounds) {
            List<List<Gps>> groups = new ArrayList<>();
            List<Gps> group = null;
            for (int i = 0; i < points.size(); i++) {
                // A point joins a run if it or a neighbour is inside. With A in, B, C and D out,
                // and E in: A and B form a run, C ends it, and D and E start the next, giving [[A,
                // B], [D, E]].
                boolean near = inside(points.get(i), bounds)
                        || (i > 0 && inside(points.get(i - 1), bounds))
                        || (i + 1 < points.size() && inside(points.get(i + 1), bounds));
                if (near) {
                    if (group == null) {
                        group = new ArrayList<>();
                        groups.add(group);
                    }
                    group.add(points.get(i));
                } else {
                    group = null;
                }
            }
            return groups;
        }

        @Override
        public long getPointsWithDongleSpeedCount() {
            long count = 0;
            for (Gps point : points) {
                // Uses the same speed test as matches: only speeds above 0 km/h are counted.
                if (point.getSpeedInKmh() > 0) {
                    count++;
                }
            }
            return count;
        }
    }
}
