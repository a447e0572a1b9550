/*
 * Drives the garage screens in Robolectric from a signed-in account that holds two vehicles. The
 * first test hands a generated JPEG to the edit screen as the gallery's answer. It runs the edit
 * screen's lifecycle by hand while the image screen covers it, then feeds that screen's result
 * back in. It checks the picture by sampling the middle pixel of the edit and details images. The
 * other tests share upgradeScreen, which opens the upgrade screen with a vehicle ident built from
 * classification criteria and checks the cars it lists.
 */
package de.velleren.connected.garage;

import de.velleren.connected.splashscreen.AppUnderTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.bosch.CDLSDK.model.cars.vehicle.ClassificationCriteria;
import com.bosch.CDLSDK.model.cars.vehicle.Criteria;
import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.SignedIn;
import de.velleren.connected.garage.details.VehicleDetailsActivity;
import de.velleren.connected.garage.switchcar.SwitchCarActivity;
import de.velleren.connected.garage.upgradecar.UpgradeCarActivity;

/**
 * A user with two vehicles opens the first from the garage, edits it and picks a new picture from
 * the gallery: the picture is cut on the image screen and uploaded, the edit screen shows it, and
 * once saved it is the vehicle's image on its details. A dongle's newly identified car is offered
 * to upgrade one of the cars without a dongle.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppUnderTest.NoCrashReports.class, AppUnderTest.NoMetrics.class},
        instrumentedPackages = "net.hockeyapp.android")
public class GarageJourneyTest {

    @Rule
    public final TestRule app = AppUnderTest.app();

    @Test
    public void aPickedPictureBecomesTheVehiclesImage() throws Exception {
        // The account gets a second vehicle beside the family car, so the garage lists two cars.
        SignedIn.registerWithFamilyCar();
        SignedIn.vehicle("Work Van", "B-WV 200", 1);
        Activity garage = SignedIn.click(SignedIn.click(SignedIn.logIn(), R.id.menuMoreImageView), R.id.garageView);
        assertEquals(SwitchCarActivity.class, SignedIn.click(garage, R.id.toolbarRightIcon).getClass());   // two cars: switch car offered
        Activity details = SignedIn.clickText(garage, "Family Car");
        assertEquals(VehicleDetailsActivity.class, details.getClass());
        SignedIn.shows(details, "B-FC 100");

        SignedIn.tap(details, R.id.toolbarEdit);
        // The edit screen is built by hand from the intent the details screen started, so the test
        // holds its controller and can pause, stop, restart and resume it around the image screen
        // below.
        ActivityController<EditVehicleActivity> editing = Robolectric.buildActivity(EditVehicleActivity.class,
                shadowOf(details).getNextStartedActivity()).setup();
        EditVehicleActivity edit = editing.get();
        SignedIn.settle();
        // Storage permissions are granted before the picture button is tapped, so the choice
        // dialog and the gallery request follow without a permission request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SignedIn.tap(edit, R.id.editCarChangePicture);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the dialog's list is tapped; the next started activity for result is then
        // taken as the gallery request.
        choices.performItemClick(choices.getChildAt(1), 1, 0);
        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        // The gallery answers RESULT_OK with the file Uri of the generated photo, as if the user
        // had picked it.
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture()));

        // the image screen covers the edit screen until its picture is uploaded
        SignedIn.settleUntil(() -> shadowOf(edit).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult cut = shadowOf(edit).getNextStartedActivityForResult();
        // The edit screen is paused and stopped because the image screen now covers it, as it
        // would on a device.
        editing.pause().stop();
        Activity image = Robolectric.buildActivity(VehicleImageActivity.class, cut.intent).setup().get();
        SignedIn.settle();
        SignedIn.tap(image, R.id.toolbarRightIcon);
        SignedIn.settleUntil(image::isFinishing);
        editing.restart();
        // The image screen's result code and intent are delivered between restart and resume, the
        // order in which Android hands results to an activity before it resumes.
        shadowOf(edit).receiveResult(cut.intent, shadowOf(image).getResultCode(), shadowOf(image).getResultIntent());
        editing.resume();
        SignedIn.settleUntil(() -> centre(edit.editCarImage) == Color.RED, () -> "the picked car on the edit screen");

        SignedIn.tap(edit, R.id.toolbarRightIcon);
        SignedIn.settleUntil(edit::isFinishing);
        // The garage activity built at the start is still used here, so opening the car again
        // shows details loaded after the save.
        Activity again = SignedIn.clickText(garage, "Family Car");
        SignedIn.settleUntil(() -> centre(again.findViewById(R.id.carDetailsImage)) == Color.RED, () -> "the picked car as the vehicle's image");
    }

    @Test
    public void anIdentifiedCarIsOfferedToTheCarsWithoutDongle() throws Exception {
        upgradeScreen();
    }

    /** Two cars without dongle; the identified car is offered to them. */
    private static Activity upgradeScreen() throws Exception {
        SignedIn.registerWithFamilyCar();
        SignedIn.vehicle("Work Van", "B-WV 200", 1);
        SignedIn.logIn();
        Vehicle ident = new Vehicle();
        ident.setVin("WVWZZZ1KZ6W000001");
        ClassificationCriteria criteria = new ClassificationCriteria();
        criteria.setBrandCriteria(criterion("Volkswagen"));
        criteria.setModelCriteria(criterion("Golf"));
        criteria.setYearOfManufacturingCriteria(criterion("2006"));
        // The criteria are stored under the "TECDOC" key. The upgrade screen shows their brand,
        // model and year joined as "Volkswagen Golf 2006".
        ident.setClassificationCriteria("TECDOC", criteria);

        Activity upgrade = Robolectric.buildActivity(UpgradeCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpgradeCarActivity.class).putExtra("vehicleIdent", ident)).setup().get();
        SignedIn.shows(upgrade, "Volkswagen Golf 2006", "Family Car", "Work Van");
        return upgrade;
    }

    @Test
    public void acceptFollowsTheChosenCarWithoutDongle() throws Exception {
        Activity upgrade = upgradeScreen();
        // Accept is the toolbar's right icon. Its enabled state is checked after each row tap to
        // follow whether exactly one car is chosen.
        View accept = upgrade.findViewById(R.id.toolbarRightIcon);
        SignedIn.clickRow(upgrade, "Family Car");
        SignedIn.clickRow(upgrade, "Work Van");   // another car: still one chosen
        assertTrue(accept.isEnabled());
        SignedIn.clickRow(upgrade, "Work Van");   // tapped again: none chosen
        assertFalse(accept.isEnabled());
    }

    // Wraps one string in a Criteria so each classification field can be set in one call.
    private static Criteria criterion(String value) {
        Criteria criterion = new Criteria();
        criterion.setValue(value);
        return criterion;
    }

    /** The colour in the middle of the view as drawn. */
    private static int centre(View view) {
        // The bitmap has the view's laid-out size, so the view must be measured and drawn with a
        // non-zero width and height.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // A decoded pixel such as (230, 20, 25) passes the thresholds below and is returned as
        // Color.RED. Any other colour is returned unchanged, so a failing wait shows the colour
        // actually drawn.
        int pixel = shot.getPixel(view.getWidth() / 2, view.getHeight() / 2);
        // JPEG leaves the red a little off
        return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60 ? Color.RED : pixel;
    }

    /** A photo in the gallery: a red car on white. */
    private static Uri picture() throws Exception {
        // The photo is 800 by 600 and all white; the red area is painted next.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        // The clip limits drawColor to the 400 by 150 rectangle from (200, 250) to (600, 400). The
        // photo's middle, (400, 300), lies inside it, so a cut that keeps the middle still shows
        // red there.
        canvas.clipRect(200, 250, 600, 400);
        canvas.drawColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "car.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The photo is saved as JPEG at quality 90, which is why centre() accepts red that is
            // slightly off.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }
}
