// Stand-in for Google Play services (com.google.android.gms), which no registry serves in the version
// the project was written against: only the members the project calls.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The map of a {@link MapView}: a plain area in Web Mercator projection on which tile overlays,
 * polygons, circles and markers are drawn in the order of their kinds, under a camera
 * (target and zoom) that camera updates move.
 */
public class GoogleMap {
    static final int TILE_SIZE = 256;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    /** Tile overlays, polygons and circles in the order they were added: later ones draw on top. */
    private final List<Object> shapes = new ArrayList<>();
    private final Map<String, Bitmap> tiles = new HashMap<>();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnMapClickListener onMapClickListener;
    private boolean myLocationEnabled;
    LatLng target = new LatLng(0, 0);
    float zoom = 2f;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /**
     * Only records the flag, which nothing here reads. Google's map shows a my-location dot and
     * button when it is on, and throws SecurityException when the app lacks location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /**
     * Returns nothing in this stub, while Google's addMarker returns a Marker that can later be
     * moved or removed. Here a marker leaves the map only through clear().
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
    }

    /**
     * Returns nothing, unlike Google's addCircle, which returns a Circle. The same holds for
     * addPolygon and addTileOverlay below, which in Google's API return a Polygon and a
     * TileOverlay.
     */
    public void addCircle(CircleOptions options) {
        shapes.add(options);
        view.invalidate();
    }

    public void addPolygon(PolygonOptions options) {
        shapes.add(options);
        view.invalidate();
    }

    public void addTileOverlay(TileOverlayOptions options) {
        shapes.add(options);
        view.invalidate();
    }

    /** Removes everything drawn on the map. */
    public void clear() {
        shapes.clear();
        tiles.clear();
        markers.clear();
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            int width = view.getWidth() - 2 * update.padding;
            int height = view.getHeight() - 2 * update.padding;
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. "
                        + "Most likely, layout has not yet occurred for the map view.");
            }
            double west = x(update.bounds.southwest.longitude, 0);
            double east = x(update.bounds.northeast.longitude, 0);
            if (east < west) {
                east += TILE_SIZE;
            }
            double north = y(update.bounds.northeast.latitude, 0);
            double south = y(update.bounds.southwest.latitude, 0);
            double scale = Math.min(Math.max(width, 1) / Math.max(east - west, 1e-9), Math.max(height, 1) / Math.max(south - north, 1e-9));
            zoom = (float) Math.max(0.0, Math.min(21.0, Math.log(scale) / Math.log(2)));
            target = new LatLng(latitude((north + south) / 2, 0), longitude((west + east) / 2, 0));
        } else {
            target = update.target;
            zoom = Math.max(0f, Math.min(21f, update.zoom));
        }
        view.invalidate();
    }

    /** The stand-in has no animation: the camera is moved at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    static double x(double longitude, double zoom) {
        return (longitude + 180.0) / 360.0 * TILE_SIZE * Math.pow(2, zoom);
    }

    static double y(double latitude, double zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * TILE_SIZE * Math.pow(2, zoom);
    }

    static double longitude(double x, double zoom) {
        return x / (TILE_SIZE * Math.pow(2, zoom)) * 360.0 - 180.0;
    }

    static double latitude(double y, double zoom) {
        double n = Math.PI - 2 * Math.PI * y / (TILE_SIZE * Math.pow(2, zoom));
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /** Screen position of a point: [x, y] in view pixels. */
    float[] toScreen(LatLng point) {
        return new float[] {
                (float) (x(point.longitude, zoom) - x(target.longitude, zoom) + view.getWidth() / 2.0),
                (float) (y(point.latitude, zoom) - y(target.latitude, zoom) + view.getHeight() / 2.0)};
    }

    LatLng fromScreen(float sx, float sy) {
        double wx = x(target.longitude, zoom) + sx - view.getWidth() / 2.0;
        double wy = y(target.latitude, zoom) + sy - view.getHeight() / 2.0;
        return new LatLng(latitude(wy, zoom), longitude(wx, zoom));
    }

    /** Moves the camera by a drag of dx, dy pixels, when scroll gestures are on. */
    void scrollBy(float dx, float dy) {
        if (uiSettings.scrollGesturesEnabled) {
            target = fromScreen(view.getWidth() / 2f - dx, view.getHeight() / 2f - dy);
            view.invalidate();
        }
    }

    /** Zooms in one level around the screen point, when zoom gestures are on. */
    void zoomInAt(float sx, float sy) {
        if (uiSettings.zoomGesturesEnabled && zoom < 21f) {
            LatLng point = fromScreen(sx, sy);
            zoom += 1f;
            float[] moved = toScreen(point);
            target = fromScreen(view.getWidth() / 2f + moved[0] - sx, view.getHeight() / 2f + moved[1] - sy);
            view.invalidate();
        }
    }

    void click(float sx, float sy) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(fromScreen(sx, sy));
        }
    }

    void draw(Canvas canvas) {
        // A flat fill stands in for the base map, so no streets, labels or imagery appear under
        // the overlays as they do on Google's map.
        canvas.drawColor(0xffe8e4d8);
        for (Object shape : shapes) {
            if (shape instanceof TileOverlayOptions) {
                drawTiles(canvas, (TileOverlayOptions) shape);
            } else if (shape instanceof PolygonOptions) {
                drawPolygon(canvas, (PolygonOptions) shape);
            } else {
                CircleOptions circle = (CircleOptions) shape;
                float[] c = toScreen(circle.center);
                double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(circle.center.latitude)) / Math.pow(2, zoom);
                fillAndStroke(canvas, null, c, (float) (circle.radius / metresPerPixel), circle.fillColor, circle.strokeColor, circle.strokeWidth);
            }
        }
        for (MarkerOptions marker : markers) {
            float[] p = toScreen(marker.position);
            Bitmap icon = marker.icon.bitmap;
            if (icon != null) {
                canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.HSVToColor(new float[] {marker.icon.hue, 0.9f, 0.9f}));
                // A marker without a bitmap icon is drawn as a small dot in the icon's hue, not as
                // Google's default pin.
                canvas.drawCircle(p[0], p[1] - 12f, 10f, paint);
            }
        }
    }

    private void drawPolygon(Canvas canvas, PolygonOptions polygon) {
        Path path = new Path();
        for (int i = 0; i < polygon.points.size(); i++) {
            float[] p = toScreen(polygon.points.get(i));
            if (i == 0) {
                path.moveTo(p[0], p[1]);
            } else {
                path.lineTo(p[0], p[1]);
            }
        }
        path.close();
        fillAndStroke(canvas, path, null, 0f, polygon.fillColor, polygon.strokeColor, polygon.strokeWidth);
    }

    private void fillAndStroke(Canvas canvas, Path path, float[] center, float radius, int fill, int stroke, float width) {
        paint.setShader(null);
        for (int pass = 0; pass < 2; pass++) {
            paint.setStyle(pass == 0 ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(pass == 0 ? fill : stroke);
            paint.setStrokeWidth(width);
            if (Color.alpha(paint.getColor()) == 0 || (pass == 1 && width <= 0f)) {
                continue;
            }
            if (path != null) {
                canvas.drawPath(path, paint);
            } else {
                canvas.drawCircle(center[0], center[1], radius, paint);
            }
        }
    }

    /** Draws the overlay's tiles that cover the view, at the zoom level below the camera's. */
    private void drawTiles(Canvas canvas, TileOverlayOptions overlay) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        int level = (int) Math.floor(zoom);
        float size = (float) (TILE_SIZE * Math.pow(2, zoom - level));
        int count = 1 << level;
        double left = x(target.longitude, zoom) - view.getWidth() / 2.0;
        double top = y(target.latitude, zoom) - view.getHeight() / 2.0;
        int o = shapes.indexOf(overlay);
        for (int ty = (int) Math.floor(top / size); ty * size < top + view.getHeight(); ty++) {
            if (ty < 0 || ty >= count) {
                continue;
            }
            for (int tx = (int) Math.floor(left / size); tx * size < left + view.getWidth(); tx++) {
                Bitmap bitmap = tile(o, overlay.tileProvider, ((tx % count) + count) % count, ty, level);
                if (bitmap != null) {
                    float dx = (float) (tx * size - left);
                    float dy = (float) (ty * size - top);
                    canvas.drawBitmap(bitmap, null, new RectF(dx, dy, dx + size, dy + size), null);
                }
            }
        }
    }

    private Bitmap tile(int overlay, TileProvider provider, int x, int y, int level) {
        String key = overlay + "/" + level + "/" + x + "/" + y;
        if (!tiles.containsKey(key)) {
            // Runs on the drawing thread, and only once per key because a null result is cached
            // too. Google's map may call getTile from several background threads.
            Tile tile = provider.getTile(x, y, level);
            tiles.put(key, tile == null || tile == TileProvider.NO_TILE || tile.data == null
                    ? null : BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length));
        }
        return tiles.get(key);
    }
}
