/*
 * Fills a registered user's trip log through the SDK's providers (two trips, GPS samples for the
 * second, and a known car mileage), then walks the UI with SignedIn's click, tap and settle
 * helpers. Results from screens started for a result are not delivered back by Robolectric, so the
 * test finishes each one and hands its result intent to the caller's shadow with receiveResult
 * before checking what the caller shows. Native graphics mode lets routeShown render the map into
 * a bitmap and count coloured pixels. The helpers at, stored, tap and drag build times, query
 * stored mileages and synthesise touches.
 */
package de.velleren.connected.triplog;

import de.velleren.connected.splashscreen.AppUnderTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.mileage.MileageComponent;
import com.bosch.CDLSDK.api.triplog.TriplogComponent;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.trip.Gps;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.trip.TripSample;
import com.bosch.mome.cdl.sdk.api.CDMap;

import java.util.Calendar;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.SignedIn;
import de.velleren.connected.livedashboard.LivedashboardActivity;
import de.velleren.connected.livedashboard.tripconundrum.StartOrContinueTripActivity;
import de.velleren.connected.triplog.missing_trips.TriplogAddMissingTripActivity;
import de.velleren.connected.triplog.missing_trips.TriplogAddMissingTripNoCarDataActivity;
import de.velleren.connected.utils.DateTools;

/**
 * Yesterday's two trips with 15 km between them, the second with its route: the trip log opens the
 * second trip's details with its route on the map and the full map (titled with the trip's date);
 * its end mileage is changed up to the vehicle's known mileage; the missing trip is added with the
 * seek bar and shows in the trip log, another trip by hand; a pull on the trip log syncs all four
 * trips; a new trip is started.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp-xhdpi", shadows = {AppUnderTest.NoCrashReports.class, AppUnderTest.NoMetrics.class},
        instrumentedPackages = "net.hockeyapp.android")
public class TripEditJourneyTest {

    @Rule
    public final TestRule app = AppUnderTest.app();

    @Test
    public void tripsAreShownEditedAndAdded() throws Exception {
        // The returned vehicle id is the one every trip, sample and mileage entry below is stored
        // under.
        String vehicleId = SignedIn.registerWithFamilyCar();
        Activity dashboard = SignedIn.logIn();
        Calendar day = Calendar.getInstance();
        // Yesterday, so both trips lie in the past; their times come from at(day, hour).
        day.add(Calendar.DAY_OF_MONTH, -1);
        TriplogProvider trips = SDK.getComponent(TriplogComponent.class).provide();
        // First trip runs 12000 to 12030 km at 08:00; the second starts at 12045, and this 15 km
        // gap is what the trip log later offers as a missing trip.
        trips.saveTrip(SignedIn.trip(vehicleId, "Home Street", "Office Road", at(day, 8), 12000, 12030)).toBlocking().first();
        Trip driven = SignedIn.trip(vehicleId, "Office Road", "Lake Side", at(day, 17), 12045, 12070);
        trips.saveTrip(driven).toBlocking().first();
        // Ten samples one minute apart, each 0.01 degrees of longitude further east, give the
        // second trip a route line to draw.
        for (int i = 0; i < 10; i++) {
            trips.saveTripSample(new TripSample(at(day, 17), at(day, 17) + i * 60_000L, driven.getUserTripUUID(), SignedIn.userId,
                    vehicleId, new Gps(52.50, 13.30 + i * 0.01, 40 + i, at(day, 17) + i * 60_000L), null, null),
                    driven.getUserTripUUID()).toBlocking().first();
        }
        // This known car mileage is the ceiling the end-mileage edit below checks against: 12150
        // is refused as too high, 12080 accepted.
        SDK.getComponent(MileageComponent.class).mileageSystemProvider().addMileageEntryLocal(vehicleId, 12_100_000);

        Activity triplog = SignedIn.click(dashboard, R.id.menuMyTripsImageView);
        Activity details = SignedIn.clickText(triplog, "Lake Side");
        assertEquals(TripDetailsActivity.class, details.getClass());
        // Waits for the map container to become visible before looking up the map fragment inside
        // it.
        SignedIn.settleUntil(() -> details.findViewById(R.id.mapContainerView).getVisibility() == View.VISIBLE);
        CDMap map = (CDMap) ((TripDetailsActivity) details).getSupportFragmentManager().findFragmentById(R.id.cdMap);
        // The map is rendered again on each settle until routeShown finds enough coloured pixels.
        SignedIn.settleUntil(() -> routeShown(map.mapView), () -> "route on the trip's map");
        // A touch on the map view itself, through the local tap helper, opens the full-screen
        // MapActivity.
        tap(map.mapView);
        Activity full = SignedIn.next(details);
        assertEquals(MapActivity.class, full.getClass());
        // The full map's title is the trip's start time formatted with DateTools.longDate.
        assertEquals(DateTools.longDate.format(new Date(at(day, 17))), String.valueOf(((Toolbar) full.findViewById(R.id.toolbar)).getTitle()));
        SignedIn.settleUntil(() -> routeShown(((MapActivity) full).getSupportFragmentManager().findFragmentById(R.id.cdMap).getView()),
                () -> "route on the full map");
        // Cancel must finish the full map, leaving details as the screen the next clicks go to.
        SignedIn.tap(full, R.id.imageCancel);
        assertTrue(full.isFinishing());

        // The toolbar's right icon on the details opens the destination editor.
        Activity destination = SignedIn.click(details, R.id.toolbarRightIcon);
        ((EditText) destination.findViewById(R.id.changeEndMileage)).setText("12150");
        SignedIn.tap(destination, R.id.toolbarRightIcon);
        // 12150 is above the known mileage, so the screen stays open and shows the too-high
        // message.
        SignedIn.shows(destination, destination.getString(R.string.triplog_mileage_too_high));
        ((EditText) destination.findViewById(R.id.changeEndMileage)).setText("12080");
        SignedIn.tap(destination, R.id.toolbarRightIcon);
        assertTrue(destination.isFinishing());
        // The destination screen's result is passed back to details by hand so details can show
        // the edited end mileage.
        shadowOf(details).receiveResult(new Intent(details, TripDestinationActivity.class), Activity.RESULT_OK,
                shadowOf(destination).getResultIntent());
        // The pattern accepts 12080 with or without one grouping separator, followed by a
        // non-digit before the unit.
        assertTrue(((TextView) details.findViewById(R.id.endMileageView)).getText().toString().matches("12\\D?080\\D.*"));
        // a note is written, then deleted through its edit and delete controls
        Activity note = SignedIn.click(details, R.id.addNoteView);
        ((EditText) note.findViewById(R.id.triplogNoteEdit)).setText("Parked at the lake");
        SignedIn.tap(note, R.id.toolbarRightIcon);
        // Here the note screen's own intent and result code are forwarded, so details gets
        // whatever code the note screen set.
        shadowOf(details).receiveResult(note.getIntent(), shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        SignedIn.shows(details, "Parked at the lake");
        Activity noteAgain = SignedIn.click(details, R.id.noteEditView);
        // Deleting from the second note screen returns a result that clears the note, so details
        // shows the add-note prompt again.
        SignedIn.tap(noteAgain, R.id.toolbarDelete);
        shadowOf(details).receiveResult(noteAgain.getIntent(), shadowOf(noteAgain).getResultCode(), shadowOf(noteAgain).getResultIntent());
        SignedIn.shows(details, details.getString(R.string.triplog_details_add_note));
        details.onBackPressed();
        // After leaving details, waits until the stored trip's end mileage reads 12080 km within
        // 0.01.
        SignedIn.settleUntil(() -> Math.abs(trips.getTripByUUIDSimple(driven.getUserTripUUID()).getEndAddress().getMileage(DistanceValue.Unit.KILOMETER) - 12080) < 0.01);

        // The missing-trip row is found by the part of its message after the {unit} placeholder:
        // replaceAll drops everything up to and including it, leaving text that does not depend on
        // the unit filled in.
        Activity missing = SignedIn.clickText(triplog, triplog.getString(R.string.triplog_missing_trip_message).replaceAll(".*\\{unit\\}", ""));
        assertEquals(TriplogAddMissingTripActivity.class, missing.getClass());
        SeekBar bar = missing.findViewById(R.id.seekBar);
        // Drags the thumb to about progress 115; the exact landing point may differ, so the checks
        // below use the bar's actual progress, which counts tenths of a km.
        drag(bar, 115);
        double km = bar.getProgress() / 10.0;
        String distance = ((TextView) missing.findViewById(R.id.distanceChangeEdit)).getText().toString();
        // The field shows the km value, a space and the unit, e.g. 11.5 followed by a space for
        // progress 115.
        assertTrue(distance, distance.startsWith(km + " "));
        SignedIn.tap(missing, R.id.toolbarRightIcon);
        // The added trip ends where the second trip starts, at 12045, and starts km earlier, e.g.
        // at 12033.5 for 11.5 km.
        SignedIn.settleUntil(() -> stored(trips, 12045 - km, 12045));
        // The result goes back to the trip log so it reloads and lists the new trip.
        shadowOf(triplog).receiveResult(new Intent(triplog, TriplogAddMissingTripActivity.class), Activity.RESULT_OK, null);
        SignedIn.shows(triplog, km + " km");

        // The add-refuel control opens the form for a trip whose mileages are typed by hand.
        Activity added = SignedIn.click(triplog, R.id.triplogAddRefuel);
        assertEquals(TriplogAddMissingTripNoCarDataActivity.class, added.getClass());
        ((EditText) added.findViewById(R.id.startMileageEdit)).setText("12100");
        ((EditText) added.findViewById(R.id.endMileageEdit)).setText("12090");
        SignedIn.tap(added, R.id.toolbarRightIcon);
        // An end of 12090 below the 12100 start keeps the form open with its error; the screen's
        // texts are the failure message.
        assertTrue(SignedIn.texts(added), SignedIn.texts(added).contains(added.getString(R.string.triplog_end_mileage_lower_than_start_mileage)));
        ((EditText) added.findViewById(R.id.endMileageEdit)).setText("12110");
        SignedIn.tap(added, R.id.toolbarRightIcon);
        SignedIn.settleUntil(() -> stored(trips, 12100, 12110));
        // The pull-to-sync gesture is replaced by calling the SwipeRefreshLayout's private
        // mListener field directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(triplog.findViewById(R.id.pullToSync), "mListener").onRefresh();
        // Four trips: the two stored at the start, the missing one and the hand-typed one.
        SignedIn.settleUntil(() -> SignedIn.call("GET", "v3/triplog/trips", null, null).getAsJsonArray("trips").size() == 4);

        // without a dongle the dashboard asks whether to continue the last trip or start a new one
        Activity start = Robolectric.buildActivity(StartOrContinueTripActivity.class, new Intent(dashboard, StartOrContinueTripActivity.class)
                .putExtra("show", true).putExtra("isTripBasedOnDiaxDongle", false)).setup().get();
        // Start new trip opens the live dashboard.
        assertEquals(LivedashboardActivity.class, SignedIn.click(start, R.id.buttonStartNewTrip).getClass());
    }

    /** With no mileage known for the car, the newest trip's end mileage is lowered and saved. */
    @Test
    public void newestTripMileageIsSavedWithoutAKnownCarMileage() throws Exception {
        String vehicleId = SignedIn.registerWithFamilyCar();
        Activity dashboard = SignedIn.logIn();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        // Only one trip and no mileage entry for the car, so no known-mileage ceiling applies to
        // the edit.
        SDK.getComponent(TriplogComponent.class).provide()
                .saveTrip(SignedIn.trip(vehicleId, "Office Road", "Lake Side", at(day, 17), 12045, 12070)).toBlocking().first();

        Activity details = SignedIn.clickText(SignedIn.click(dashboard, R.id.menuMyTripsImageView), "Lake Side");
        Activity destination = SignedIn.click(details, R.id.toolbarRightIcon);
        ((EditText) destination.findViewById(R.id.changeEndMileage)).setText("12060");
        // Lowering the end from 12070 to 12060 must be accepted; if the screen stays open, its
        // texts become the failure message.
        SignedIn.tap(destination, R.id.toolbarRightIcon);
        assertTrue(SignedIn.texts(destination), destination.isFinishing());
    }

    /** The missing trip's distance typed with a decimal comma is taken when the field loses focus. */
    @Test
    public void missingTripDistanceTakesADecimalComma() throws Exception {
        String vehicleId = SignedIn.registerWithFamilyCar();
        Activity dashboard = SignedIn.logIn();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        TriplogProvider trips = SDK.getComponent(TriplogComponent.class).provide();
        trips.saveTrip(SignedIn.trip(vehicleId, "Home Street", "Office Road", at(day, 8), 12000, 12030)).toBlocking().first();
        // Same two trips as the first test, leaving the 15 km gap before the second one.
        trips.saveTrip(SignedIn.trip(vehicleId, "Office Road", "Lake Side", at(day, 17), 12045, 12070)).toBlocking().first();

        Activity triplog = SignedIn.click(dashboard, R.id.menuMyTripsImageView);
        Activity missing = SignedIn.clickText(triplog, triplog.getString(R.string.triplog_missing_trip_message).replaceAll(".*\\{unit\\}", ""));
        // Focusing the distance field first and then tapping the date field makes it lose focus,
        // which is when the typed text is read.
        SignedIn.tap(missing, R.id.distanceChangeEdit);
        ((EditText) missing.findViewById(R.id.distanceChangeEdit)).setText("1,5");
        SignedIn.tap(missing, R.id.dateChangeNameEdit);
        // 1,5 read as 1.5 km gives progress 15, the bar counting tenths of a km.
        assertEquals(15, ((SeekBar) missing.findViewById(R.id.seekBar)).getProgress());
    }

    /** Whether the trip log holds a trip between these mileages (km). */
    private static boolean stored(TriplogProvider trips, double startKm, double endKm) {
        // Scans every stored trip; both ends must match within 0.01 km so double arithmetic such
        // as 12045 - 11.5 still matches.
        for (Trip trip : trips.getTrips().toBlocking().first()) {
            if (Math.abs(trip.getStartAddress().getMileage(DistanceValue.Unit.KILOMETER) - startKm) < 0.01
                    && Math.abs(trip.getEndAddress().getMileage(DistanceValue.Unit.KILOMETER) - endKm) < 0.01) {
                return true;
            }
        }
        return false;
    }

    /** The time at this hour of the day. */
    private static long at(Calendar day, int hour) {
        // Cloned so the caller's day is left unchanged; zeroing everything below the hour makes
        // the same hour give the same millisecond value, which lets the samples' times line up
        // with their trip's start.
        Calendar time = (Calendar) day.clone();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }

    /** Whether the map shows a coloured route line: its grey mask and plain area have no strong colour. */
    private static boolean routeShown(View map) {
        // Draws the view into an ARGB bitmap, which yields real pixels only under native graphics
        // mode.
        Bitmap shot = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(shot));
        int coloured = 0;
        // Samples every second pixel in each direction, a quarter of the image, which is still
        // enough to meet a line.
        for (int x = 0; x < shot.getWidth(); x += 2) {
            for (int y = 0; y < shot.getHeight(); y += 2) {
                int p = shot.getPixel(x, y);
                int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
                // A pixel counts as coloured when its strongest and weakest channels differ by
                // more than 60: (200, 80, 40) differs by 160, a grey (128, 128, 128) by 0.
                if (Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > 60) {
                    coloured++;
                }
            }
        }
        // More than 20 sampled pixels are required, so a few stray coloured pixels don't count as
        // a route.
        return coloured > 20;
    }

    /** A finger's tap in the middle of the view. */
    private static void tap(View view) throws Exception {
        // Down and up 50 ms apart at the centre, sharing one down time, make one short tap rather
        // than a long press.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        SignedIn.settle();
    }

    /** A finger drags the seek bar's thumb from the right end to this progress. */
    private static void drag(SeekBar bar, int progress) throws Exception {
        long now = SystemClock.uptimeMillis();
        // Track width between the paddings; progress maps linearly onto it.
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float y = bar.getHeight() / 2f;
        // Example: with a 600 px track, left padding 30 and max 200, progress 115 lands at 30 +
        // 600 * 115 / 200 = 375.
        float to = bar.getPaddingLeft() + width * progress / bar.getMax();
        // The press starts at the track's right end; one move and the up event then land on the
        // target x.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() - bar.getPaddingRight(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, to, y, 0));
        SignedIn.settle();
    }
}
