package de.velleren.connected.livedashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static de.velleren.connected.triplog.DongleDriveJourneyTest.localTrips;
import static de.velleren.connected.triplog.DongleDriveJourneyTest.tripState;
import static de.velleren.connected.triplog.DongleDriveJourneyTest.trips;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.trip.TripState;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.dashboard.SignedIn;
import de.velleren.connected.livedashboard.tripconundrum.StartOrContinueTripActivity;
import de.velleren.connected.setup.DongleStandIn;
import de.velleren.connected.setup.SetupFlowTest;
import de.velleren.connected.splashscreen.AppUnderTest;
import de.velleren.connected.triplog.FcaLibraryShadow;

/**
 * A trip continued after a short stop with the dongle: the car is set up and driven as the dongle
 * drive journey does it, the ignition goes off (the trip ends) and the user leaves the app; the
 * engine started again soon after makes the dongle path wait for the user's decision (pending
 * decision): the app's notification service tells it in a notification, the user taps it, the app
 * comes to the front and asks whether to continue the last trip or start a new one; the user
 * continues it, drives on and stops: the backend gets one trip with the distance of both drives.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h1600dp-xhdpi", shadows = {AppUnderTest.NoCrashReports.class, AppUnderTest.NoMetrics.class,
        DongleStandIn.Plug.class, FcaLibraryShadow.class}, instrumentedPackages = {"net.hockeyapp.android", "com.bosch.fca"})
public class ContinueTripJourneyTest {

    @Rule
    public final TestRule app = SignedIn.loggedIn();

    @Test
    public void engineStartedSoonAfterATripContinuesItOnTheUsersChoice() throws Exception {
        DongleStandIn dongle = new DongleStandIn();
        dongle.car.vin = "WVWZZZ1JZXW000001";
        // firstLeg subtracts this same 12345.0, so change both together.
        dongle.car.mileage = 12345.0;
        dongle.car.fuelLevel = 50.0;
        // the user allows the location the dashboard asks for (without it, each new trip recorder restarts the trip)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(DashboardActivity.class, SetupFlowTest.setUpWithMileage(dongle).getClass());
        SetupFlowTest.settleUntil(() -> tripState() == TripState.STARTED);

        drive(dongle);
        double firstLeg = dongle.car.mileage - 12345.0;
        // No engine speed means ignition off, which ends the trip.
        dongle.car.rpm = null;
        SetupFlowTest.settleUntil(() -> tripState() == TripState.STOPPED);
        SignedIn.settle();

        // the user leaves the app (home): its screens are paused and stopped; then starts the engine again
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Each list is copied first because pausing or stopping moves activities between stages.
        // All resumed screens are paused before any is stopped, as on leaving the app.
        for (Activity shown : new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED))) {
            instrumentation.callActivityOnPause(shown);
        }
        for (Activity shown : new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.PAUSED))) {
            instrumentation.callActivityOnStop(shown);
        }
        dongle.car.rpm = 800.0;
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The wait needs the continue title under that notification id, so an earlier notification
        // under the same id does not end it.
        SetupFlowTest.settleUntil(() -> shadowOf(notifications).getNotification(R.string.notification_trip_started) != null
                && app.getString(R.string.notification_trip_title_continue).equals(shadowOf(shadowOf(notifications)
                .getNotification(R.string.notification_trip_started)).getContentTitle().toString()));
        assertEquals(TripState.PENDING_DECISION, tripState());
        Notification notification = shadowOf(notifications).getNotification(R.string.notification_trip_started);
        assertEquals(app.getString(R.string.notification_trip_continue), shadowOf(notification).getContentText().toString());

        // the user taps it: the dashboard comes to the front and the app asks
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class, tapped).setup().get();
        Intent[] asking = new Intent[1];
        // asking() consumes started activities, so the first intent found is kept in asking[0]
        // rather than looked up again.
        SetupFlowTest.settleUntil(() -> asking[0] != null || (asking[0] = asking()) != null);
        Activity choice = Robolectric.buildActivity(StartOrContinueTripActivity.class, asking[0]).setup().get();
        SignedIn.settle();
        // No second asking screen was started after the first.
        assertNull(asking());
        String seconds = ((TextView) choice.findViewById(R.id.timerTextView)).getText().toString();
        // The countdown must read between 1 and 29 seconds: still running, neither expired nor
        // unstarted.
        assertTrue(seconds, seconds.matches("([1-9]|[12][0-9]) " + choice.getString(R.string.seconds)));

        Activity live = SignedIn.click(choice, R.id.buttonContinueOldTrip);
        assertEquals(LivedashboardActivity.class, live.getClass());
        assertTrue(choice.isFinishing());
        SetupFlowTest.settleUntil(() -> tripState() == TripState.CONTINUED);

        double before = dongle.car.mileage;
        drive(dongle);
        double secondLeg = dongle.car.mileage - before;
        dongle.car.rpm = null;
        SetupFlowTest.settleUntil(() -> tripState() == TripState.STOPPED);
        // Syncing waits until the stored trip has its figures calculated.
        SetupFlowTest.settleUntil(() -> localTrips().stream().anyMatch(Trip::isCalculated));   // stored with its figures

        // Pull-to-sync is run through its private listener field, since no swipe gesture is
        // simulated.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(dashboard.findViewById(R.id.pullToSync), "mListener").onRefresh();
        SetupFlowTest.settleUntil(() -> trips().size() > 0);
        SignedIn.settle();
        // One trip only: the continued drive is merged into the first.
        assertEquals(trips().toString(), 1, trips().size());
        double distance = trips().get(0).getAsJsonObject().getAsJsonObject("distance").get("value").getAsDouble();
        // Mileage is in km and the backend distance in metres. More than firstLeg + 100 m shows
        // the second leg counted; 500 m is slack on the top. With 0.7 km per leg, the distance
        // must be above 800 and at most 1900.
        assertTrue(distance + " m", distance > firstLeg * 1000 + 100 && distance <= (firstLeg + secondLeg) * 1000 + 500);
    }

    /** About 20 seconds at 130 km/h, the odometer going on with the run's clock; then the car stands. */
    private static void drive(DongleStandIn dongle) throws Exception {
        long last = System.currentTimeMillis();
        for (int i = 0; i < 10; i++) {
            dongle.car.speed = 130;
            SignedIn.settle();
            long now = System.currentTimeMillis();
            // The odometer adds km from elapsed wall time: 2000 ms at 130 km/h adds 130 × 2000 /
            // 3600000 ≈ 0.072 km.
            dongle.car.mileage += 130.0 * (now - last) / 3600000;
            last = now;
        }
        dongle.car.speed = 0;
    }

    /** The screen started that asks the user whether to continue the last trip, if one was started. */
    private static Intent asking() {
        // Started activities that are not the asking screen are consumed and skipped. The result
        // is null once none are left.
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (started != null && (started.getComponent() == null
                || !StartOrContinueTripActivity.class.getName().equals(started.getComponent().getClassName())));
        return started;
    }
}
