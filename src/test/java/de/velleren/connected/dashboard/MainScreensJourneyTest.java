package de.velleren.connected.dashboard;

import de.velleren.connected.splashscreen.AppUnderTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.fuel.RefuelComponent;
import com.bosch.CDLSDK.api.triplog.TriplogComponent;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.trip.Refueling;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import timber.log.Timber;

import de.velleren.connected.R;
import de.velleren.connected.garage.overview.GarageOverviewActivity;
import de.velleren.connected.settings.SettingsActivity;
import de.velleren.connected.useraccount.UserAccountActivity;

/**
 * A user with two vehicles in the backend logs in: the dashboard shows the current vehicle, the
 * bottom menu opens the settings, and from there the user account (the account's mail) and the
 * garage (both vehicles). Two trips of today (30 km and 7 km, ending at 52,037 km) stored for the
 * current vehicle: back on the dashboard the last trip shows its mileage, distance and duration
 * with their units once, and the month overview adds the trips up to 37 km. A third trip of
 * 1,197 km: the user taps Year and sees 1,234.0 km, then on a phone that groups with a dot taps
 * Month and sees 1.234,0 km. The user corrects the last trip's mileage to 52.035 km (the card shows
 * it) and closes the no-dongle teaser. Once a refuel of the vehicle is stored, the dashboard's
 * overview shows its consumption and costs. The overview's chart pages take the fuel consumption
 * data that each reload sends without an error.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppUnderTest.NoCrashReports.class, AppUnderTest.NoMetrics.class},
        instrumentedPackages = "net.hockeyapp.android")
public class MainScreensJourneyTest {

    @Rule
    public final TestRule app = AppUnderTest.app();

    @Test
    public void dashboardSettingsAccountAndGarageShowTheUsersData() throws Exception {
        String vehicleId = SignedIn.registerWithFamilyCar();
        SignedIn.vehicle("Work Van", "B-WV 200", 1);

        Activity dashboard = SignedIn.logIn();
        assertEquals(DashboardActivity.class, dashboard.getClass());
        SignedIn.shows(dashboard, "Family Car");

        Activity settings = SignedIn.click(dashboard, R.id.menuMoreImageView);
        assertEquals(SettingsActivity.class, settings.getClass());

        Activity account = SignedIn.click(settings, R.id.accountView);
        assertEquals(UserAccountActivity.class, account.getClass());
        SignedIn.shows(account, SignedIn.MAIL);

        Activity garage = SignedIn.click(settings, R.id.garageView);
        assertEquals(GarageOverviewActivity.class, garage.getClass());
        SignedIn.shows(garage, "Family Car", "Work Van", "B-WV 200");

        Calendar today = Calendar.getInstance();
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        trip(vehicleId, today.getTimeInMillis() + 60_000L, 52000, 52030);
        trip(vehicleId, today.getTimeInMillis() + 3600_000L, 52030, 52037);
        List<String> errors = new CopyOnWriteArrayList<>();
        Timber.Tree log = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                if (message.startsWith("error in fuelResponseHandler")) {
                    errors.add(message);
                }
            }
        };
        Locale locale = Locale.getDefault();
        Timber.plant(log);
        try {
            Activity main = SignedIn.click(settings, R.id.menuDashboardImageView);
            SignedIn.shows(main, main.getString(R.string.dashboard_last_trip_mileage) + "\n52,037 km\n",
                    main.getString(R.string.dashboard_last_trip_distance_title) + "\n7.0 km\n",
                    main.getString(R.string.dashboard_last_trip_duration) + "\n30:00 min\n",
                    main.getString(R.string.dashboard_triplog_overview_distance) + "\n37.0 km\n");
            // the overview's month/year selector is drawn with its lines and arrow, not skipped
            assertFalse(main.findViewById(R.id.tripOverviewSelectionRoot).willNotDraw());

            trip(vehicleId, today.getTimeInMillis() + 5400_000L, 52037, 53234);
            SignedIn.tap(main, R.id.yearlyScope);
            SignedIn.shows(main, main.getString(R.string.dashboard_triplog_overview_distance) + "\n1,234.0 km\n");
            Locale.setDefault(Locale.GERMANY);
            SignedIn.tap(main, R.id.monthlyScope);
            SignedIn.shows(main, main.getString(R.string.dashboard_triplog_overview_distance) + "\n1.234,0 km\n");
            SignedIn.tap(main, R.id.dashboardLastTripMileageEdit);
            ((EditText) main.findViewById(R.id.dashboardLastTripMileageEditText)).setText("52035");
            SignedIn.tap(main, R.id.dashboardLastTripMileageOk);
            SignedIn.shows(main, main.getString(R.string.dashboard_last_trip_mileage) + "\n52.035 km\n");
            SignedIn.tap(main, R.id.closeButton);
            SignedIn.settleUntil(() -> !SignedIn.texts(main).contains(main.getString(R.string.teaser_title_no_dongle_available)));

            Refueling refuel = new Refueling(SignedIn.userId);
            refuel.setUuid(UUID.randomUUID().toString());
            refuel.setVehicleId(vehicleId);
            refuel.setManual(true);
            refuel.setEventTimestamp(new Timestamp(today.getTimeInMillis() + 7200_000L));
            refuel.setLiters(42.5);
            refuel.setCost(63.75);
            SDK.getComponent(RefuelComponent.class).provide().saveRefueling(refuel).toBlocking().first();
            Activity refueled = SignedIn.click(SignedIn.click(main, R.id.menuMoreImageView), R.id.menuDashboardImageView);
            SignedIn.shows(refueled, main.getString(R.string.dashboard_triplog_overview_distance) + "\n1.234,0 km\n");
            assertEquals(View.VISIBLE, refueled.findViewById(R.id.triplogOverviewConsumption).getVisibility());
            assertEquals(View.VISIBLE, refueled.findViewById(R.id.triplogOverviewCost).getVisibility());
        } finally {
            Locale.setDefault(locale);
            Timber.uproot(log);
        }
        assertTrue(String.join("\n", errors), errors.isEmpty());
    }

    private static void trip(String vehicleId, long start, int startKm, int endKm) {
        SDK.getComponent(TriplogComponent.class).provide().saveTrip(SignedIn.trip(vehicleId, startKm + " km", endKm + " km", start, startKm, endKm))
                .toBlocking().first();
    }
}
