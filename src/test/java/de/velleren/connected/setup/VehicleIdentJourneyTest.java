package de.velleren.connected.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.dashboard.SignedIn;
import de.velleren.connected.splashscreen.AppUnderTest;

/**
 * Identification of a new user's car without a dongle, from the backend stand-in's shipped
 * catalogue, started with "Add a car without a dongle" on the screen a new user meets after login
 * (it waits for the engine to stop). For a tenant without licence plates (Belgium) that opens the
 * brand list: brand, year and model, and the car goes to the garage. For a tenant with licence plates
 * (the Netherlands) it opens the plate screen: a plate the catalogue doesn't know offers to identify
 * otherwise (the brand list); back, a known plate gives its cars, the user picks the fuel among them,
 * and the car goes to the garage with that plate. After storing, the app says the car has no dongle,
 * asks for its mileage, then opens the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppUnderTest.NoCrashReports.class, AppUnderTest.NoMetrics.class},
        instrumentedPackages = "net.hockeyapp.android")
public class VehicleIdentJourneyTest {

    // Position handed to SignedIn.register; it decides whether the journey meets the brand list or
    // the plate screen.
    static final int BELGIUM = 0;       // Belgium, Denmark, France, Netherlands, Sweden
    static final int NETHERLANDS = 3;

    @Rule
    public final TestRule app = AppUnderTest.app();

    @Test
    public void brandYearAndModelStoreTheCar() throws Exception {
        // This tenant has no licence plates, so the first screen is already the brand list.
        Activity brands = addCarWithoutDongle(BELGIUM);
        Activity years = SignedIn.clickText(brands, "VOLKSWAGEN");
        // The year list is checked on the screen the brand opens, before 2017 is picked from it.
        SignedIn.shows(years, "1999\n");
        Activity car = SignedIn.clickText(years, "2017");
        // Picked in this order, each through choose; together these picks must lead to the
        // catalogue car with FAS type 10103 asserted below.
        String[][] steps = {{"Series", "Golf VII"}, {"Fuel", "Diesel"}, {"Model", "Golf 2.0 TDI"}, {"Power", "110 kW"},
                {"Gear", "7-speed DSG"}, {"Variant", "Highline"}};
        for (String[] step : steps) {
            choose(car, step[0], step[1]);
        }
        // The brand path sets no plate, so the stored car's registration must be null.
        stored(car, null, "10103", "Volkswagen Golf 2.0 TDI");
    }

    @Test
    public void unknownPlateOffersTheBrandsKnownPlateGivesItsCarsOneIsStored() throws Exception {
        Activity plate = addCarWithoutDongle(NETHERLANDS);
        // The plate screen of this tenant shows its country code.
        assertTrue(SignedIn.texts(plate).contains("NL\n"));
        // A plate the catalogue doesn't know, which brings up the dialog offering another way.
        typePlate(plate, "99XYZ9");
        dialogButton(plate, "dialog_fragment", R.id.buttonPositive);   // identify otherwise
        Activity brands = SignedIn.next(plate);
        assertEquals(VehicleIdentManualBrandActivity.class, brands.getClass());
        // Back returns to the same plate screen, which then takes the known plate.
        brands.onBackPressed();
        typePlate(plate, "12ABC3");
        // A known plate opens the screen listing the plate's cars.
        Activity missing = SignedIn.next(plate);
        // The fuel narrows the plate's cars to the one whose model is shown next.
        choose(missing, "Fuel", "Petrol");
        SignedIn.shows(missing, "Golf 1.4 TSI\n");
        // The typed plate must come through as the stored car's registration.
        stored(missing, "12ABC3", "10102", "Volkswagen Golf 1.4 TSI");
    }

    /** A new user of this tenant signed in, on "Add a car without a dongle": the screen it opens once the engine stopped. */
    private static Activity addCarWithoutDongle(int tenant) throws Exception {
        SignedIn.register(tenant);
        Activity usage = SignedIn.logIn();
        // A new user with no car lands here right after login.
        assertEquals(DongleUsageActivity.class, usage.getClass());
        SignedIn.tap(usage, R.id.buttonAddManualCar);
        return SignedIn.next(usage);
    }

    /** A plate typed and sent on the plate screen; it shows the answer. */
    private static void typePlate(Activity plate, String number) throws Exception {
        ((EditText) plate.findViewById(R.id.licensePlateIdentEditText)).setText(number);
        SignedIn.tap(plate, R.id.licensePlateIdentButton);
    }

    /** Opens the step's options from the ident screen, picks one and hands it back as Android does. */
    private static void choose(Activity screen, String step, String option) throws Exception {
        // Robolectric starts no activity by itself, so the options screen is read from what the
        // ident screen started.
        Activity options = SignedIn.clickText(screen, step);
        SignedIn.clickRow(options, option);
        // Results are not passed back by Robolectric; this hands the options screen's result to
        // the ident screen. Taking the started intent also clears it, so the next choose sees only
        // its own.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        // Lets the ident screen apply the choice before the next step is opened.
        SignedIn.settle();
    }

    /** Clicks this button of the dialog with this tag; returns the dialog's view. */
    private static View dialogButton(Activity on, String tag, int button) throws Exception {
        // The dialog appears only after background work, so the test waits for its fragment before
        // reaching into its view.
        SignedIn.settleUntil(() -> ((AppCompatActivity) on).getSupportFragmentManager().findFragmentByTag(tag) != null);
        View dialog = ((DialogFragment) ((AppCompatActivity) on).getSupportFragmentManager().findFragmentByTag(tag))
                .getDialog().getWindow().getDecorView();
        dialog.findViewById(button).performClick();
        // Runs what the click posted, such as the next screen's start.
        SignedIn.settle();
        return dialog;
    }

    /**
     * Saved on the ident screen: the car of the catalogue (its FAS type) is the user's one car, at
     * the backend and on the phone, with the plate; the app says it has no dongle, asks for the
     * mileage, then opens the dashboard with the car.
     */
    private static void stored(Activity screen, String registration, String type, String name) throws Exception {
        // The toolbar's right icon saves the car.
        SignedIn.tap(screen, R.id.toolbarRightIcon);
        // The status dialog appears only once storing is done, so the backend and SDK checks below
        // see the stored car.
        SignedIn.settleUntil(() -> ((AppCompatActivity) screen).getSupportFragmentManager().findFragmentByTag("DiaxContentStatus") != null);
        // Exactly one car: the new user's garage at the backend holds only this one.
        assertEquals(1, SignedIn.call("GET", "v3/garage/garage/" + SignedIn.userId, null, null).getAsJsonArray("vehicles").size());
        Vehicle car = SDK.getComponent(GarageComponent.class).provide().getGarageVehicleSimple().getConnectedVehicle();
        assertEquals(registration, car.getRegistration());
        // The FAS classification's code tells which catalogue entry was stored.
        assertEquals(type, car.getClassificationCriteria("FAS").getT_ident().getCode());
        View noDongle = dialogButton(screen, "DiaxContentStatus", R.id.buttonPositive);
        assertEquals(screen.getString(R.string.diax_content_no_dongle_title),
                ((TextView) noDongle.findViewById(R.id.titleDialog)).getText().toString());
        // Confirming the no-dongle dialog opens the mileage screen.
        Activity mileage = SignedIn.next(screen);
        ((EditText) mileage.findViewById(R.id.mileageEditText)).setText("12345");
        Activity dashboard = SignedIn.click(mileage, R.id.buttonContinue);
        assertEquals(DashboardActivity.class, dashboard.getClass());
        // The dashboard names the stored car by make and model.
        SignedIn.shows(dashboard, name + "\n");
    }
}
