/*
 * Runs each test against a freshly registered account, set up by register() before every test, so
 * the tests share no user data. The refuel test walks one refuel through its screens; since
 * Robolectric does not pass activity results on its own, save() taps the save icon, waits for the
 * screen to finish and hands its result to the screen that opened it. The order of save() calls
 * therefore follows the stack of open screens: edit to details, then details to trip log. The
 * favourite service test builds its activity directly and reads the WebView's last loaded URL from
 * its shadow.
 */
package de.velleren.connected.triplog.refuelings;

import de.velleren.connected.splashscreen.AppUnderTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.SignedIn;
import de.velleren.connected.favoriteservice.FavoriteServiceActivity;
import de.velleren.connected.triplog.refuelings.alteration.RefuelEditActivity;
import de.velleren.connected.triplog.refuelings.display.RefuelDetailsActivity;

/**
 * Refuels and services. A petrol car: the trip log's refuel filter adds a refuel (mileage and
 * litres typed, the cost from the tenant's default petrol price 1.55); the trip log shows it, its
 * details open from there and edit it to 45 litres, and the trip log then shows the new figures.
 * Deleted on its edit screen, the refuel is gone from the trip log.
 * The favourite service screen, opened as the setup opens it, loads the tenant's favourites page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h1600dp-xhdpi", shadows = {AppUnderTest.NoCrashReports.class, AppUnderTest.NoMetrics.class},
        instrumentedPackages = "net.hockeyapp.android")
public class RefuelJourneyTest {

    @Rule
    public final TestRule app = AppUnderTest.app();

    @Before
    public void register() throws Exception {
        SignedIn.register();
    }

    @Test
    public void refuelIsMadeShownEditedAndDeleted() throws Exception {
        // Creates the vehicle through the REST API with a petrol fuel type classification. The
        // garage entry below adds it to the user's garage under orderIndex 0, so the app can list
        // it.
        String vehicleId = SignedIn.call("POST", "v3/vehicle/vehicle", "{\"name\":\"Family Car\",\"vehicleClassification\":{\"FAS\":"
                + "{\"fuelTypeCriteria\":{\"code\":\"1\",\"value\":\"Petrol\"}}}}", null).get("vehicleId").getAsString();
        SignedIn.call("POST", "v3/garage/garageVehicle/", "{\"vehicleId\":\"" + vehicleId + "\",\"userId\":\"" + SignedIn.userId
                + "\",\"orderIndex\":0}", null);
        Activity triplog = SignedIn.click(SignedIn.logIn(), R.id.menuMyTripsImageView);
        // Switches the trip log to its refuel filter before adding, and settle() lets the list
        // reload.
        SignedIn.tap(triplog, R.id.filterGasTextView);
        SignedIn.settle();

        Activity made = SignedIn.click(triplog, R.id.triplogAddRefuel);
        assertEquals(RefuelEditActivity.class, made.getClass());
        ((EditText) made.findViewById(R.id.mileageEdit)).setText("52100");
        ((EditText) made.findViewById(R.id.amountEdit)).setText("40");
        save(made, triplog);
        // The cost comes from the default price: 40 l × 1.55 = 62.00, shown as €62,00.
        SignedIn.shows(triplog, "40.00 l", "€62,00");

        Activity details = SignedIn.clickText(triplog, "40.00 l");
        assertEquals(RefuelDetailsActivity.class, details.getClass());
        SignedIn.shows(details, "52,100 km", "1,55");
        // The same toolbar icon that saves on the edit screen opens the editor from the details
        // screen.
        Activity edited = SignedIn.click(details, R.id.toolbarRightIcon);
        assertEquals(RefuelEditActivity.class, edited.getClass());
        ((EditText) edited.findViewById(R.id.amountEdit)).setText("45");
        // The edit result goes to the details screen first. Then the details screen is saved,
        // which passes the change on to the trip log.
        save(edited, details);
        save(details, triplog);
        // 45 l × 1.55 = 69.75, so the trip log shows €69,75.
        SignedIn.shows(triplog, "45.00 l", "€69,75");

        details = SignedIn.clickText(triplog, "45.00 l");
        Activity deleting = SignedIn.click(details, R.id.toolbarRightIcon);
        SignedIn.tap(deleting, R.id.fuelDelete);
        // The delete already finishes the edit screen, so save() below skips the tap and only
        // delivers its result.
        assertTrue("the delete closes the edit screen", deleting.isFinishing());
        save(deleting, details);
        // The details screen is left with back rather than save, and its result still goes to the
        // trip log.
        details.onBackPressed();
        save(details, triplog);
        // Waits until no text of the trip log reads 45.00 l; the second argument supplies the
        // screen's texts as well.
        SignedIn.settleUntil(() -> !SignedIn.texts(triplog).contains("45.00 l"), () -> SignedIn.texts(triplog));
    }

    @Test
    public void favouriteServicesPageLoads() throws Exception {
        SignedIn.logIn();
        // The VIN and the identification status are passed as extras, as the setup passes them.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FavoriteServiceActivity.class)
                .putExtra("key_vehicle_vin", "WVWZZZ1JZXW000001").putExtra("IDENT_STATUS", "OK");
        Activity favourites = Robolectric.buildActivity(FavoriteServiceActivity.class, intent).setup().get();
        String url = shadowOf((WebView) favourites.findViewById(R.id.favoriteServiceWebView)).getLastLoadedUrl();
        // The URL is passed as the assertion message, so a failure shows the URL that was actually
        // loaded.
        assertTrue(url, url.endsWith("/webview/workshop/#/workshop/favorites?platform=android&vin=WVWZZZ1JZXW000001"));
    }

    /** Saves on the given screen and hands its result to the screen that opened it. */
    private static void save(Activity screen, Activity opener) throws Exception {
        // A screen that is already finishing is not tapped again.
        if (!screen.isFinishing()) {
            SignedIn.tap(screen, R.id.toolbarRightIcon);
        }
        // Waits until the screen finishes; the screen's texts are supplied as well, as in the
        // delete step.
        SignedIn.settleUntil(screen::isFinishing, () -> SignedIn.texts(screen));
        // Delivers the screen's result code and result intent to the opener as if the screen had
        // returned it, because Robolectric does not do this by itself.
        shadowOf(opener).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        SignedIn.settle();
    }
}
