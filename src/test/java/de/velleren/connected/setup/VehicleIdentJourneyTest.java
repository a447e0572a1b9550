package de.velleren.connected.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.SignedIn;
import de.velleren.connected.setup.vehicle_detection.LicensePlateIdentActivity;
import de.velleren.connected.splashscreen.AppUnderTest;

/**
 * Identification of a new user's car without a dongle, from the backend stand-in's shipped
 * catalogue, for a tenant with licence plates (the Netherlands): a plate the catalogue doesn't know
 * leads on to the brand, year and model lists, and the car goes to the garage with that plate; a
 * known plate gives its cars, the user picks the fuel among them, and the car goes to the garage.
 * Both start on the screen that "Add a car without a dongle" opens for this tenant.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppUnderTest.NoCrashReports.class, AppUnderTest.NoMetrics.class},
        instrumentedPackages = "net.hockeyapp.android")
public class VehicleIdentJourneyTest {

    static final int NETHERLANDS = 3;   // Belgium, Denmark, France, Netherlands, Sweden

    @Before
    public void prepare() throws Exception {
        SignedIn.prepare();
        SignedIn.register(NETHERLANDS);
        assertEquals(DongleUsageActivity.class, SignedIn.logIn().getClass());
    }

    @After
    public void release() throws Exception {
        SignedIn.release();
    }

    @Test
    public void unknownPlateThenBrandYearAndModelStoreTheCar() throws Exception {
        Activity plate = typePlate("99XYZ9");
        dialogButton(plate, "dialog_fragment", R.id.buttonPositive);   // identify otherwise
        Activity brands = SignedIn.next(plate);
        Activity years = SignedIn.clickText(brands, "VOLKSWAGEN");
        assertTrue(SignedIn.texts(years).contains("1999\n"));
        Activity car = SignedIn.clickText(years, "2017");
        String[][] steps = {{"Series", "Golf VII"}, {"Fuel", "Diesel"}, {"Model", "Golf 2.0 TDI"}, {"Power", "110 kW"},
                {"Gear", "7-speed DSG"}, {"Variant", "Highline"}};
        for (String[] step : steps) {
            choose(car, step[0], step[1]);
        }
        car.findViewById(R.id.toolbarRightIcon).performClick();
        SignedIn.settle();
        assertStored("99XYZ9", "10103");
    }

    @Test
    public void knownPlateGivesItsCarsOneIsChosenAndStored() throws Exception {
        Activity plate = typePlate("12ABC3");
        Activity missing = SignedIn.next(plate);
        choose(missing, "Fuel", "Petrol");
        assertTrue(SignedIn.texts(missing).contains("Golf 1.4 TSI\n"));
        missing.findViewById(R.id.toolbarRightIcon).performClick();
        SignedIn.settle();
        assertStored("12ABC3", "10102");
    }

    /** The licence plate screen, with the tenant's country, and a plate typed and sent; it shows the answer. */
    private static Activity typePlate(String number) throws Exception {
        Activity plate = Robolectric.buildActivity(LicensePlateIdentActivity.class,
                new Intent().putExtra("starting_activity", "DongleUsageActivity")).setup().get();
        assertTrue(SignedIn.texts(plate).contains("NL\n"));
        ((EditText) plate.findViewById(R.id.licensePlateIdentEditText)).setText(number);
        plate.findViewById(R.id.licensePlateIdentButton).performClick();
        SignedIn.settle();
        return plate;
    }

    /** Opens the step's options from the ident screen, picks one and hands it back as Android does. */
    private static void choose(Activity screen, String step, String option) throws Exception {
        Activity options = SignedIn.clickText(screen, step);
        SignedIn.clickRow(options, option);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        SignedIn.settle();
    }

    private static void dialogButton(Activity on, String tag, int button) throws Exception {
        ((DialogFragment) ((AppCompatActivity) on).getSupportFragmentManager().findFragmentByTag(tag))
                .getDialog().getWindow().getDecorView().findViewById(button).performClick();
        SignedIn.settle();
    }

    /** The car of the catalogue (its FAS type) is the user's one car, at the backend and on the phone, with the plate. */
    private static void assertStored(String registration, String type) throws Exception {
        assertEquals(1, SignedIn.call("GET", "v3/garage/garage/" + SignedIn.userId, null, null).getAsJsonArray("vehicles").size());
        Vehicle car = SDK.getComponent(GarageComponent.class).provide().getGarageVehicleSimple().getConnectedVehicle();
        assertEquals(registration, car.getRegistration());
        assertEquals(type, car.getClassificationCriteria("FAS").getT_ident().getCode());
    }
}
