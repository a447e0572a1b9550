package de.velleren.connected.triplog;

import de.velleren.connected.splashscreen.AppUnderTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.widget.TextView;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.fuel.RefuelComponent;
import com.bosch.CDLSDK.api.mileage.MileageComponent;
import com.bosch.CDLSDK.api.triplog.TriplogComponent;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.trip.Refueling;

import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.SignedIn;
import de.velleren.connected.triplog.overview.TriplogOverviewActivity;
import de.velleren.connected.utils.StringTools;

/**
 * Two trips and a refuel that the app stored through the SDK's providers for the logged-in user's
 * vehicle: the bottom menu's trip log lists them (on a tall screen, so that all rows are laid out).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h1600dp-xhdpi", shadows = {AppUnderTest.NoCrashReports.class, AppUnderTest.NoMetrics.class},
        instrumentedPackages = "net.hockeyapp.android")
public class TriplogJourneyTest {

    @Rule
    public final TestRule app = AppUnderTest.app();

    @Test
    public void tripLogListsTheTripsAndTheRefuel() throws Exception {
        String vehicleId = SignedIn.registerWithFamilyCar();
        Activity dashboard = SignedIn.logIn();

        // one day the test chooses, in the machine's time zone: the trip log expands its newest day
        long hour = 3600_000L;
        Calendar day = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, so the trip and refuel times are exact
        // hours.
        day.clear();
        // Calendar months count from zero, hence the MARCH constant.
        day.set(2026, Calendar.MARCH, 10, 8, 0);
        long morning = day.getTimeInMillis();
        // Blocking on first() makes the save complete before the trip log opens.
        SDK.getComponent(TriplogComponent.class).provide().saveTrip(SignedIn.trip(vehicleId, "Home Street", "Office Road", morning, 12000, 12030))
                .toBlocking().first();
        // The second trip starts two hours later and goes on from the first trip's end mileage,
        // 12030.
        SDK.getComponent(TriplogComponent.class).provide().saveTrip(SignedIn.trip(vehicleId, "Office Road", "Lake Side", morning + 2 * hour, 12030, 12055))
                .toBlocking().first();
        // The refuel is four hours after the first trip, on the same day, so it falls in the day
        // that is expanded.
        Refueling refuel = new Refueling(SignedIn.userId);
        refuel.setUuid(UUID.randomUUID().toString());
        refuel.setVehicleId(vehicleId);
        refuel.setManual(true);
        // 8:00 plus four hours puts the refuel at 12:00, after both trips.
        refuel.setEventTimestamp(new Timestamp(morning + 4 * hour));
        refuel.setLiters(42.5);
        refuel.setCost(63.75);
        SDK.getComponent(RefuelComponent.class).provide().saveRefueling(refuel).toBlocking().first();

        Activity triplog = SignedIn.click(dashboard, R.id.menuMyTripsImageView);
        assertEquals(TriplogOverviewActivity.class, triplog.getClass());
        // "Lake Side" comes only from the second trip and "42" from the refuel's 42.5 litres.
        SignedIn.shows(triplog, "Home Street", "Lake Side", "42");
    }

    /** The Swedish tenant's distances are in mil (10 km): a 42 km trip of today is 4.2 mil in the trip log and on the dashboard;
     * its mileage prompt asks for a mileage lower than the known 12,100 km in mil. */
    @Test
    public void swedishTenantShowsTheTripInMil() throws Exception {
        // Tenant 4 is the Swedish tenant, whose lengths are in mil.
        SignedIn.register(4);   // Sweden
        String vehicleId = SignedIn.vehicle("Family Car", "ABC 123", 0);
        Activity dashboard = SignedIn.logIn();
        Calendar today = Calendar.getInstance();
        // Today at midnight in the machine's time zone; the milliseconds are left as they are.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // One minute past midnight keeps the trip on today. 12042 − 12000 = 42 km, which is 4.2
        // mil.
        SDK.getComponent(TriplogComponent.class).provide().saveTrip(SignedIn.trip(vehicleId, "Home Street", "Office Road", today.getTimeInMillis() + 60_000L, 12000, 12042))
                .toBlocking().first();
        // The mileage is given in metres: 12,100,000 m is 12,100 km, which is 1,210 mil.
        SDK.getComponent(MileageComponent.class).mileageSystemProvider().addMileageEntryLocal(vehicleId, 12_100_000);

        Activity triplog = SignedIn.click(dashboard, R.id.menuMyTripsImageView);
        // The Swedish unit name comes from the Swedish resources, whatever the test's locale.
        String mil = StringTools.getLocalizedText(new Locale("sv", "SE"), R.string.unit_length, triplog);
        // The Swedish unit must differ from the default one, or the checks below could pass while
        // showing km.
        assertNotEquals(triplog.getString(R.string.unit_length), mil);
        // The row's mileage view appears only once the list has been laid out.
        SignedIn.settleUntil(() -> triplog.findViewById(R.id.mileageTextView) != null);
        assertEquals("4.2 " + mil, ((TextView) triplog.findViewById(R.id.mileageTextView)).getText().toString());
        // the trip's mileage prompt names mil with its number in mil
        Activity destination = SignedIn.click(SignedIn.clickText(triplog, "Office Road"), R.id.toolbarRightIcon);
        TextView prompt = destination.findViewById(R.id.mileageTextView);
        SignedIn.settleUntil(() -> prompt.getText().length() > 0);
        // The prompt names the known 12,100 km as 1,210 in mil.
        assertEquals(destination.getString(R.string.mileage_input_lower, "1,210 " + mil), prompt.getText().toString());
        // Both the last-trip tile and the overview tile on the dashboard show the 42 km as 4.2
        // mil.
        SignedIn.shows(SignedIn.click(triplog, R.id.menuDashboardImageView), triplog.getString(R.string.dashboard_last_trip_distance_title) + "\n4.2 " + mil + "\n",
                triplog.getString(R.string.dashboard_triplog_overview_distance) + "\n4.2 " + mil + "\n");
    }
}
