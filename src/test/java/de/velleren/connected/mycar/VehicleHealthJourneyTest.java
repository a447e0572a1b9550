package de.velleren.connected.mycar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.trip.TripComponent;
import com.bosch.CDLSDK.model.trip.TripMode;
import com.bosch.diax.database.android.DatabaseTools;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.SignedIn;
import de.velleren.connected.dashboard.viewholder.ButtonsViewHolder;
import de.velleren.connected.mycar.error.ErrorDetailActivity;
import de.velleren.connected.mycar.overview.VehicleHealthActivity;
import de.velleren.connected.setup.DongleStandIn;
import de.velleren.connected.setup.SetupFlowTest;
import de.velleren.connected.splashscreen.AppUnderTest;

/**
 * Vehicle health with the dongle stand-in connected, through the app's diagnostics engine: the
 * trouble codes the car holds (stored and pending) are read when the trip starts, show on the
 * dashboard and the vehicle health screen, reach the backend with a sync, and one opens with its
 * text from the engine's generic OBD-II content; the car repaired and its errors marked fixed,
 * the fixes reach the backend and the screen shows no current errors.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppUnderTest.NoCrashReports.class, AppUnderTest.NoMetrics.class, DongleStandIn.Plug.class},
        instrumentedPackages = "net.hockeyapp.android")
public class VehicleHealthJourneyTest {

    @Rule
    public final TestRule app = SignedIn.loggedIn();

    @Test
    public void troubleCodesOfTheCarShowOnVehicleHealthAndMarkedFixedReachTheBackend() throws Exception {
        DongleStandIn dongle = new DongleStandIn();
        dongle.car.vin = "WVWZZZ1JZXW000001";
        dongle.car.storedDtcs.add("P0301");    // its text only in the OBD-II content
        dongle.car.pendingDtcs.add("P0420");   // known to the backend's trouble code texts too
        Activity dashboard = SetupFlowTest.setUpWithMileage(dongle);
        // One stored and one pending code give 2 errors; DIAX mode means the trip runs through the
        // diagnostics engine.
        SetupFlowTest.settleUntil(() -> SignedIn.texts(dashboard).contains("2 errors found") && tripMode() == TripMode.DIAX);

        // ignition off (the car answers no engine speed), the trip ends; vehicle health shows both, a pull syncs them to the backend
        dongle.car.rpm = null;
        SetupFlowTest.settleUntil(() -> tripMode() == null);
        SignedIn.tap(dashboard, R.id.menuMyCarImageView);
        // Built through a controller so the screen can be paused and resumed around the repair.
        ActivityController<VehicleHealthActivity> health = Robolectric.buildActivity(VehicleHealthActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup();
        SignedIn.shows(health.get(), "P0301\nCylinder 1 Misfire\n", "P0420\nCatalyst System Efficiency Below Threshold\n");
        pullToSyncUntil(health.get(), () -> backendErrors().size() == 2);
        // The TreeMap orders the keys, so the expected string does not depend on the backend's
        // order.
        assertEquals("{P0301=false, P0420=false}", backendErrors().toString());

        Activity detail = SignedIn.clickText(health.get(), "P0301");
        assertEquals(ErrorDetailActivity.class, detail.getClass());
        SignedIn.shows(detail, "Error P0301\n", "Cylinder 1 Misfire\n");
        // Paused while the errors are cleared; on resume the screen shows the new state.
        health.pause();

        // repaired: the car holds no DTCs; the errors marked fixed the app's way reach the backend
        dongle.car.storedDtcs.clear();
        dongle.car.pendingDtcs.clear();
        // The debug buttons are inflated off-screen. The holder wires their clicks and is then
        // only reachable through the view's listeners.
        View buttons = LayoutInflater.from(dashboard).inflate(R.layout.list_item_dashboard_debug_buttons, null);
        new ButtonsViewHolder(buttons);
        buttons.findViewById(R.id.buttonClearErrors).performClick();
        SignedIn.settle();
        health.resume();
        SignedIn.shows(health.get(), health.get().getString(R.string.car_health_fixed_error) + " "
                + health.get().getString(R.string.dtc_error_medium_title) + "\nCylinder 1 Misfire\n");
        String shown = SignedIn.texts(health.get());
        assertFalse(shown, shown.contains("errors found"));
        assertFalse(shown, shown.contains("P0301\n"));
        // Four entries: the two open errors stay and each gains a fixed entry, kept apart by the "
        // fixed" key suffix.
        pullToSyncUntil(health.get(), () -> backendErrors().size() == 4);
        assertEquals("{P0301=false, P0301 fixed=true, P0420=false, P0420 fixed=true}", backendErrors().toString());
    }

    @Test
    public void contentOfTheIdentifiedCarsTypeIsDownloadedAndUnpacked() throws Exception {
        DongleStandIn dongle = new DongleStandIn();
        dongle.car.vin = "TMBZZZ5EZGB000001";   // in the backend's catalogue as type 10601, which has content
        AppCompatActivity detection = SetupFlowTest.detection(dongle);
        // The content status dialog appears only after the type is identified, so its fragment is
        // waited for by tag.
        SetupFlowTest.settleUntil(() -> detection.getSupportFragmentManager().findFragmentByTag("DiaxContentStatus") != null);
        View dialog = ((DialogFragment) detection.getSupportFragmentManager().findFragmentByTag("DiaxContentStatus"))
                .getDialog().getWindow().getDecorView();
        assertEquals(detection.getString(R.string.diax_content_extended_support_title),
                ((TextView) dialog.findViewById(R.id.titleDialog)).getText().toString());
        // the maker's content set of the type, unpacked where the engine reads its databases
        SetupFlowTest.settleUntil(() -> new File(DatabaseTools.getDatabaseDir(detection), "ENGINE_CAN_6_14.sqlite").length() > 0);
    }

    /** The user pulls the screen down to sync until the condition holds. */
    private static void pullToSyncUntil(Activity screen, BooleanSupplier condition) throws Exception {
        SwipeRefreshLayout pull = (SwipeRefreshLayout) screen.findViewById(R.id.pullToSync);
        SetupFlowTest.settleUntil(() -> {
            // A sync is pulled only while the condition fails. Each settle round retries until the
            // backend catches up.
            boolean holds = condition.getAsBoolean();
            if (!holds) {
                ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
            }
            return holds;
        });
    }

    /** The running trip's mode, null with none (a pull to sync waits for none). */
    private static TripMode tripMode() {
        return SDK.getComponent(TripComponent.class).provide().getCurrentTripMode();
    }

    /** The errors at the backend: trouble code and whether fixed, one entry per code and state. */
    private static Map<String, Boolean> backendErrors() {
        Map<String, Boolean> errors = new TreeMap<>();
        JsonArray all;
        try {
            // settleUntil takes a BooleanSupplier, which cannot throw a checked exception, so the
            // IOException is rethrown unchecked.
            all = SignedIn.call("GET", "v3/vehicledatalog/carHealth/getAllErrors", null, null).getAsJsonArray("errors");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : all) {
            // The " fixed" suffix keeps a code's open and fixed entries apart. A second entry with
            // the same code and state overwrites the first.
            errors.put(e.getAsJsonObject().get("dtc").getAsString() + (e.getAsJsonObject().get("fixed").getAsBoolean() ? " fixed" : ""),
                    e.getAsJsonObject().get("fixed").getAsBoolean());
        }
        return errors;
    }
}
