package com.bosch.mome.cdl.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.TestSdk;
import com.bosch.CDLSDK.api.maps.MapComponent;
import com.bosch.CDLSDK.api.maps.MapProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.services.databaseservice.TripDatabaseService;
import com.bosch.CDLSDK.model.trip.Gps;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.mome.cdl.sdk.MapPlugin;

import de.velleren.connected.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class CDMapTest {
    /**
     * The route runs along one latitude from longitude 9.0 to 9.1.
     */
    private static final double LATITUDE = 48.0;
    private static final double WEST = 9.0;
    private static final double EAST = 9.1;
    /**
     * Must be at least 2: the step divides by POINTS - 1.
     */
    private static final int POINTS = 11;

    @After
    public void stopSdk() {
        TestSdk.stop();
    }

    /**
     * A trip driven due east, stored as the SDK stores trips: CDMap fits the camera to the trip's
     * corners and draws its points as a tile overlay, so the route crosses the middle of the map.
     */
    @Test
    public void showTripHeatMapDrawsTheTripsRouteInItsBounds() throws Exception {
        // the SDK is a process-wide singleton: start it anew, with the map plug-in the app hands it
        Application app = RuntimeEnvironment.getApplication();
        // The SDK is a process-wide singleton; stopSdk stops it after each test.
        TestSdk.init(app, "http://localhost/", new MapPlugin());
        Trip trip = new Trip("vehicle-1");
        trip.setUserTripUUID("trip-1");
        List<Gps> points = new ArrayList<>();
        for (int i = 0; i < POINTS; i++) {
            // Longitude steps by 0.01, so point 5 lies at 9.05. The third value runs 5, 7, ... 25
            // and the fourth 1000 to 11000.
            points.add(new Gps(LATITUDE, WEST + (EAST - WEST) * i / (POINTS - 1), 5 + 2 * i, 1000L * (i + 1)));
        }
        TripDatabaseService trips = new TripDatabaseService(SDK.getComponent(UtilsComponent.class).db());
        // The trip is stored under "trip-1", the id that showTripHeatMap reads below.
        trips.insertTrip(trip);
        trips.insertTripGpsSamples(trip, points);
        final MapProvider provider = SDK.getComponent(MapComponent.class).provide();

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container gets the id that the fragment transaction adds CDMap to.
        container.setId(R.id.cdMap);
        activity.setContentView(container);
        CDMap cdMap = new CDMap();
        // commitNow attaches the fragment before CDMap.create looks it up.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.cdMap, cdMap).commitNow();
        // One-element arrays let the callbacks set a value that the test then reads.
        final CDMap[] loaded = new CDMap[1];
        CDMap.create(activity.getSupportFragmentManager(), new IMap() {
            @Override public MapProvider getMapProvider() { return provider; }
            @Override public void fullMap(View mapView) { }
            @Override public void onMapLoaded(CDMap map) { loaded[0] = map; }
        });
        // Runs the main-thread work that was posted, so onMapLoaded has been called by now.
        shadowOf(Looper.getMainLooper()).idle();
        // create hands back the CDMap already in the manager, not a new one.
        assertEquals(cdMap, loaded[0]);

        Bitmap marker = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // null until the callback runs, which tells "not yet" apart from false.
        final Boolean[] drawn = new Boolean[1];
        cdMap.showTripHeatMap("trip-1", false, marker, marker, done -> drawn[0] = done);
        // the points are read on the io scheduler and drawn on the main thread
        for (int i = 0; i < 500 && drawn[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.TRUE, drawn[0]);

        int width = cdMap.mapView.getWidth();
        int height = cdMap.mapView.getHeight();
        Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        cdMap.mapView.draw(new Canvas(shot));
        // The route is due east, so it crosses the vertical middle; a quarter of the width lies to
        // its west, a quarter of the height to its north.
        assertTrue("route in the middle", routeAt(shot, width / 2, height / 2));
        assertTrue("route towards the west end", routeAt(shot, width / 4, height / 2));
        assertFalse("no route north of it", routeAt(shot, width / 2, height / 4));
    }

    /**
     * Whether the route is drawn at (x, y), give or take the width of its line: its speed colours
     * are red, orange or green, while the map under its grey mask is grey.
     */
    private static boolean routeAt(Bitmap shot, int x, int y) {
        // Nine rows, four on each side of y, allow for the line's width; y must lie at least four
        // pixels inside the bitmap.
        for (int dy = -4; dy <= 4; dy++) {
            int pixel = shot.getPixel(x, y + dy);
            int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
            // Grey has nearly equal red, green and blue, so the spread is near 0; red (255, 0, 0)
            // spreads by 255.
            if (Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > 60) {
                return true;
            }
        }
        return false;
    }
}
