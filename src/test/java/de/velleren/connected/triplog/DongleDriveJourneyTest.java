package de.velleren.connected.triplog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.trip.TripComponent;
import com.bosch.CDLSDK.api.triplog.TriplogComponent;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.trip.TripState;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.BatteryLevelsView;
import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.dashboard.SignedIn;
import de.velleren.connected.setup.DongleStandIn;
import de.velleren.connected.setup.SetupFlowTest;
import de.velleren.connected.splashscreen.AppUnderTest;
import de.velleren.connected.triplog.overview.TriplogOverviewActivity;

/**
 * A drive with the dongle: the car at the dongle is identified and stored as the setup journey
 * does it, the user types its mileage and gets the dashboard; with the engine running (RPM) the
 * dongle path starts a trip, the car is driven at 130 km/h for about a minute of the run's clock
 * while its odometer goes on, the ignition goes off (no RPM): the trip, recorded from the car's
 * values, is in the trip log and the dashboard's pull-to-sync uploads it to the backend with the
 * fuel consumption computed from the car's fuel level; the dashboard shows the car's fuel level as
 * the drive lowered it and the battery voltage the dongle measures, following it when it changes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h1600dp-xhdpi", shadows = {AppUnderTest.NoCrashReports.class, AppUnderTest.NoMetrics.class,
        DongleStandIn.Plug.class, FcaLibraryShadow.class}, instrumentedPackages = {"net.hockeyapp.android", "com.bosch.fca"})
public class DongleDriveJourneyTest {

    @Rule
    public final TestRule app = SignedIn.loggedIn();

    @Test
    public void driveWithTheDongleIsLoggedAndSynced() throws Exception {
        DongleStandIn dongle = new DongleStandIn();
        dongle.car.vin = "WVWZZZ1JZXW000001";
        dongle.car.mileage = 12345.0;
        dongle.car.fuelLevel = 50.0;
        Activity dashboard = SetupFlowTest.setUpWithMileage(dongle);
        assertEquals(DashboardActivity.class, dashboard.getClass());
        SetupFlowTest.settleUntil(() -> tripState() == TripState.STARTED);

        long last = System.currentTimeMillis();
        for (int i = 0; i < 30; i++) {
            dongle.car.speed = 130;
            dongle.car.fuelLevel = 50.0 - 5.0 * i / 29;
            SignedIn.settle();
            long now = System.currentTimeMillis();
            dongle.car.mileage += 130.0 * (now - last) / 3600000;
            last = now;
        }
        dongle.car.speed = 0;
        dongle.car.rpm = null;
        dongle.dongle.supplyVoltage = 11.6;
        SetupFlowTest.settleUntil(() -> tripState() == TripState.STOPPED);
        SetupFlowTest.settleUntil(() -> localTrips().stream().anyMatch(Trip::isCalculated));   // stored with its figures

        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(dashboard.findViewById(R.id.pullToSync), "mListener").onRefresh();
        SetupFlowTest.settleUntil(() -> trips().size() == 1);
        JsonObject trip = trips().get(0).getAsJsonObject();
        assertEquals(130.0, trip.getAsJsonObject("maxSpeed").get("value").getAsDouble(), 0);
        assertTrue(trip.get("drivingTime").getAsInt() > 0);
        JsonObject start = trip.getAsJsonObject("startAddress").getAsJsonObject("mileage");
        assertEquals("AUTOMATIC", start.get("type").getAsString());
        double startMileage = start.getAsJsonObject("mileage").get("value").getAsDouble();
        assertTrue(startMileage >= 12345000 && startMileage <= dongle.car.mileage * 1000);
        double distance = trip.getAsJsonObject("distance").get("value").getAsDouble();
        assertTrue(distance > 0 && distance <= dongle.car.mileage * 1000 - startMileage + 500);
        // consumption from the fuel level the car gave (FCALib through its stand-in): at most the
        // 5 % of the 55 l tank the drive used, as litres per 100 km over the trip's distance; costs from it
        double litres = trip.getAsJsonObject("totalConsumption").get("value").getAsDouble();
        double average = trip.getAsJsonObject("averageFuelConsumption").get("value").getAsDouble();
        assertTrue(trip.toString(), litres > 0 && litres <= 2.75 + 0.25);
        assertEquals(average * distance / 100000, litres, litres / 10);
        assertTrue(trip.getAsJsonObject("aggregatedCosts").get("value").getAsDouble() > 0);

        Activity triplog = SignedIn.click(dashboard, R.id.menuMyTripsImageView);
        assertEquals(TriplogOverviewActivity.class, triplog.getClass());
        String shown = String.format(Locale.US, "%.1f km", distance / 1000);
        SignedIn.shows(triplog, shown);

        // the dashboard opened again shows the car's fuel level as last read on the drive and the
        // battery voltage the dongle measured with the engine off: low, in the medium state
        ActivityController<DashboardActivity> again = Robolectric.buildActivity(DashboardActivity.class).setup();
        SignedIn.settleUntil(() -> Pattern.compile("(?m)^4[5-9]%$").matcher(SignedIn.texts(again.get())).find()
                && SignedIn.texts(again.get()).contains(voltage(11.6)), () -> SignedIn.texts(again.get()));
        assertEquals(voltage(11.6), battery(again.get()).getText().toString());
        assertEquals(R.drawable.icon_error_orange, shadowOf(battery(again.get()).getCompoundDrawables()[0]).getCreatedFromResId());

        // the battery recovers: back on the dashboard the user sees the new voltage, in the OK state
        dongle.dongle.supplyVoltage = 12.4;
        SetupFlowTest.settleUntil(() -> {
            again.pause().resume();
            return voltage(12.4).equals(battery(again.get()).getText().toString());
        });
        assertEquals(R.drawable.icon_ok_green, shadowOf(battery(again.get()).getCompoundDrawables()[0]).getCreatedFromResId());
        // and its levels no longer dimmed as in the medium state: coloured as those of a full battery
        View levels = again.get().findViewById(R.id.dashboardBatteryLevels), full = new BatteryLevelsView(again.get());
        assertEquals(segment(full, "topSegment"), segment(levels, "topSegment"));
        assertEquals(segment(full, "middleSegment"), segment(levels, "middleSegment"));
    }

    private static int segment(View levels, String name) {
        return ReflectionHelpers.<ShapeDrawable>getField(levels, name).getPaint().getColor();
    }

    private static String voltage(double volts) {
        return String.format(Locale.getDefault(), "%.1f V", volts);
    }

    private static TextView battery(Activity dashboard) {
        return dashboard.findViewById(R.id.dashboardBatteryStatusText);
    }

    /** The SDK's trip state now. */
    public static TripState tripState() {
        return SDK.getComponent(TripComponent.class).provide().getTripStateStream().toBlocking().first().first;
    }

    /** The trips in the phone's trip log. */
    public static List<Trip> localTrips() {
        return SDK.getComponent(TriplogComponent.class).provide().getTrips().toBlocking().first();
    }

    /** The trips the backend stand-in holds for the signed-in user. */
    public static JsonArray trips() {
        try {
            return SignedIn.call("GET", "v3/triplog/trips", null, null).getAsJsonArray("trips");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
