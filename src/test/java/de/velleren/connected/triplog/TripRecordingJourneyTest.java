/*
 * Runs a trip without a dongle through the phone's location path: both location permissions are
 * granted on the application's shadow, the shadow LocationManager's GPS provider is enabled and
 * fed fixes, and the trip is ended through its confirmation dialog. Backend state is read through
 * SignedIn.call on the trip endpoints, and backendTrip requires exactly one trip so every later
 * check looks at the same record. Its _rev counts uploads: 1 after the first sync and the repeated
 * pull, 2 once the edit is sent.
 */
package de.velleren.connected.triplog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import android.support.v4.widget.SwipeRefreshLayout;

import com.bosch.CDLSDK.model.triplog.TripType;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.dashboard.SignedIn;
import de.velleren.connected.splashscreen.AppUnderTest;
import de.velleren.connected.triplog.overview.TriplogOverviewActivity;

/**
 * A signed-in user without a dongle starts a trip on the dashboard, drives 1.98 km (ten location
 * fixes 220 m apart from the phone's GPS), stops it on the dashboard's driving row, finds it in the
 * trip log with its end address, and pulls the dashboard to sync: the trip with its addresses (from
 * Google's geocoding, here its stand-in) and its samples reach the backend. A second pull sends it
 * no more; on its details the user then sets a note, Business and a destination, and the next pull
 * uploads the edit.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h1600dp-xhdpi", shadows = {AppUnderTest.NoCrashReports.class, AppUnderTest.NoMetrics.class},
        instrumentedPackages = "net.hockeyapp.android")
public class TripRecordingJourneyTest {

    @Rule
    public final TestRule app = AppUnderTest.app();

    @Test
    public void tripFromTheLocationFixesIsLoggedAndSynced() throws Exception {
        SignedIn.registerWithFamilyCar();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity dashboard = SignedIn.logIn();
        assertEquals(DashboardActivity.class, dashboard.getClass());

        LocationManager gps = (LocationManager) dashboard.getSystemService(Context.LOCATION_SERVICE);
        // Enables GPS on the shadow before the trip starts so the app sees a location source.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SignedIn.settle();
        SignedIn.tap(dashboard, R.id.startTripButton);
        SignedIn.settle();
        for (int i = 0; i < 10; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // A step of 0.00198 degrees of latitude is about 220 m (one degree is about 111 km);
            // nine steps between ten fixes make 1.98 km and put the last fix at 48.11782, which
            // the end latitude check matches.
            fix.setLatitude(48.1 + i * 0.00198);
            fix.setLongitude(11.5);
            fix.setSpeed(22f);
            fix.setAccuracy(5f);
            // Wall-clock and elapsed-realtime times come from the running clocks, so each fix is
            // newer than the one before.
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(gps).simulateLocation(fix);
            SignedIn.settle();
        }
        // cancelTrip asks for confirmation; the dialog's positive button ends the trip.
        SignedIn.tap(dashboard, R.id.cancelTrip);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // ended: stored with the addresses from Google's geocoding (its stand-in)
        SignedIn.settleUntil(() -> DongleDriveJourneyTest.localTrips().stream()
                .anyMatch(trip -> trip.getEndAddress() != null && trip.getEndAddress().getAddress() != null));

        pullDown(dashboard.findViewById(R.id.pullToSync));
        JsonObject trip = SignedIn.call("GET", "v3/triplog/trips", null, null).getAsJsonArray("trips").get(0).getAsJsonObject();
        // 1980 metres, nine steps of 220 m.
        assertEquals(1980, trip.getAsJsonObject("distance").get("value").getAsInt());
        assertEquals(48.1178, trip.getAsJsonObject("endAddress").getAsJsonObject("location").get("latitude").getAsDouble(), 1e-4);
        assertEquals("Forstenrieder Allee 61\n81476 München", trip.getAsJsonObject("startAddress").get("address").getAsString());
        assertEquals("Fürstenrieder Straße 205\n81377 München", trip.getAsJsonObject("endAddress").get("address").getAsString());
        // Every sample the trip counts must be fetched back by its userTripUUID.
        assertEquals(trip.get("numberOfSamples").getAsInt(), SignedIn.call("GET", "v3/triplog/getTripSamples?userTripUUID="
                + trip.get("userTripUUID").getAsString(), null, null).getAsJsonArray("samples").size());

        Activity triplog = SignedIn.click(dashboard, R.id.menuMyTripsImageView);
        assertEquals(TriplogOverviewActivity.class, triplog.getClass());
        // The trip log rounds 1.98 km to one decimal and joins the address lines with a comma.
        SignedIn.shows(triplog, "2.0 km", "Fürstenrieder Straße 205, 81377 München");

        pullDown(triplog.findViewById(R.id.pullToSync));
        // A second pull must not upload the unchanged trip, so its revision stays at 1.
        assertEquals(1, backendTrip().get("_rev").getAsInt());
        Activity details = SignedIn.clickText(triplog, "Fürstenrieder Straße 205, 81377 München");
        SignedIn.tap(details, R.id.businessRadioButton);
        Activity note = SignedIn.click(details, R.id.addNoteView);
        ((EditText) note.findViewById(R.id.triplogNoteEdit)).setText("Client visit");
        SignedIn.tap(note, R.id.toolbarRightIcon);
        // The note result is delivered under an intent naming TripEditNoteActivity with RESULT_OK.
        shadowOf(details).receiveResult(new Intent(details, TripEditNoteActivity.class), Activity.RESULT_OK, shadowOf(note).getResultIntent());
        Activity destination = SignedIn.click(details, R.id.toolbarRightIcon);
        ((EditText) destination.findViewById(R.id.changeEndDestination)).setText("Office");
        SignedIn.tap(destination, R.id.toolbarRightIcon);
        shadowOf(details).receiveResult(new Intent(details, TripDestinationActivity.class), Activity.RESULT_OK,
                shadowOf(destination).getResultIntent());
        details.onBackPressed();
        SignedIn.settle();
        pullDown(triplog.findViewById(R.id.pullToSync));
        // String.valueOf turns a missing note field into the text null, so the wait keeps polling
        // until the upload arrives.
        SignedIn.settleUntil(() -> String.valueOf(backendTrip().get("note")).contains("Client visit"));
        JsonObject edited = backendTrip();
        assertEquals("Client visit", edited.get("note").getAsString());
        // occasion is stored as the TripType's ordinal, so reordering that enum changes this
        // value.
        assertEquals(TripType.BUSINESS.ordinal(), edited.get("occasion").getAsInt());
        assertEquals("Office", edited.getAsJsonObject("endAddress").get("locationName").getAsString());
        assertEquals(2, edited.get("_rev").getAsInt());
    }

    /** The backend's only trip. */
    private static JsonObject backendTrip() throws Exception {
        JsonArray trips = SignedIn.call("GET", "v3/triplog/trips", null, null).getAsJsonArray("trips");
        assertEquals(1, trips.size());
        return trips.get(0).getAsJsonObject();
    }

    /** The user pulls the view down until it refreshes: it calls its refresh listener. */
    private static void pullDown(View view) throws Exception {
        // Calls the SwipeRefreshLayout's private mListener field directly instead of simulating
        // the drag.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(view, "mListener").onRefresh();
        // Returns as soon as the backend holds any trip, so on later pulls it returns at once and
        // the caller waits for its own condition.
        SignedIn.settleUntil(() -> SignedIn.call("GET", "v3/triplog/trips", null, null).getAsJsonArray("trips").size() > 0);
    }
}
