package de.velleren.connected.livedashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.account.AccountComponent;
import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.model.account.AccountBase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.SignedIn;
import de.velleren.connected.setup.DongleStandIn;
import de.velleren.connected.setup.SetupFlowTest;
import de.velleren.connected.splashscreen.AppUnderTest;

/**
 * A signed-in user pairs the dongle, the engine reads the car's VIN and the car is stored with its
 * mileage; with the engine running the trip starts and the dashboard's driving row opens the live
 * health check (live screen switched off) and the live screen, whose speed and engine speed follow
 * the car's; the system check of the settings lists the paired dongle and the connected car.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppUnderTest.NoCrashReports.class, AppUnderTest.NoMetrics.class, DongleStandIn.Plug.class},
        instrumentedPackages = "net.hockeyapp.android")
public class LiveDashboardJourneyTest {
    private static final String VIN = "WVWZZZ1JZXW000001";

    @Rule
    public final TestRule app = SignedIn.loggedIn();

    @Test
    public void liveValuesFollowTheCarHealthCheckAndSystemCheckSeeTheDongle() throws Exception {
        DongleStandIn dongle = new DongleStandIn();
        dongle.car.vin = VIN;
        // The car is stored with its mileage during setup; the dashboard returned is the one the
        // driving row appears on.
        Activity dashboard = SetupFlowTest.setUpWithMileage(dongle);
        // the engine runs (800 rpm): the trip starts and the dashboard shows its driving row
        SetupFlowTest.settleUntil(() -> dashboard.findViewById(R.id.backToDrivingLayout) != null
                && dashboard.findViewById(R.id.backToDrivingLayout).isShown());

        // live screen switched off: the row opens the health check
        liveScreen(false);
        Activity health = SignedIn.click(dashboard, R.id.backToDrivingLayout);
        assertEquals(LiveHealthCheckActivity.class, health.getClass());
        // The check is done once its progress layout hides; only then is the OK layout expected.
        SetupFlowTest.settleUntil(() -> !health.findViewById(R.id.systemCheckLayout).isShown());
        assertTrue(health.findViewById(R.id.systemCheckOkLayout).isShown());
        // Every system's icon must be the checked drawable.
        for (int system : new int[] {R.id.powertrainImageView, R.id.chassisImageView, R.id.bodyImageView, R.id.electricityImageView}) {
            assertEquals(R.drawable.checked, shadowOf(((ImageView) health.findViewById(system)).getDrawable()).getCreatedFromResId());
        }
        // The setting is switched on before the next click, so the same row opens the live screen
        // instead.
        liveScreen(true);

        Activity live = SignedIn.click(dashboard, R.id.backToDrivingLayout);
        assertEquals(LivedashboardActivity.class, live.getClass());
        TextView speed = (TextView) live.findViewById(R.id.fragmentRecordSpeedTV);
        ProgressBar rpm = (ProgressBar) live.findViewById(R.id.circleSpeedRpm);
        // Standing with the engine idling: speed 0, and some engine-speed progress kept as the
        // baseline.
        SetupFlowTest.settleUntil(() -> "0".equals(speed.getText().toString()) && rpm.getProgress() > 0);
        int idling = rpm.getProgress();
        dongle.car.speed = 57;
        dongle.car.rpm = 2400.0;
        // 2400 rpm is above idling, so the progress must rise above the baseline.
        SetupFlowTest.settleUntil(() -> "57".equals(speed.getText().toString()) && rpm.getProgress() > idling);
        // The maximum row shows 57, the highest speed reached on this trip.
        SignedIn.shows(live, live.getString(R.string.live_max) + "\n57\nkm/h");
        SignedIn.tap(live, R.id.toolbarRightIcon); // close: the trip goes on
        assertTrue(live.isFinishing());

        Activity more = SignedIn.click(dashboard, R.id.menuMoreImageView);
        Activity check = SignedIn.clickText(SignedIn.clickText(more, "Settings"), "System check");
        // The system check fills in asynchronously; its rows are read once the VIN shows.
        SetupFlowTest.settleUntil(() -> SignedIn.texts(check).contains(VIN));
        String rows = SignedIn.texts(check);
        assertTrue(rows, rows.contains(check.getString(R.string.is_dongle_paired))
                && rows.contains(check.getString(R.string.library_remote_dongle_paired)));
        assertFalse(rows, rows.contains(check.getString(R.string.library_remote_dongle_not_paired)));
        assertTrue(rows, rows.contains(check.getString(R.string.bluetooth_on))
                && rows.contains(check.getString(R.string.library_remote_diagnostic_bt_on)));
    }

    /** The account's live screen setting saved as privacy by design saves it (that screen refuses edits while a trip runs). */
    private static void liveScreen(boolean allowed) {
        AccountProvider accounts = SDK.getComponent(AccountComponent.class).provide();
        AccountBase account = accounts.getCurrentUserQuick();
        account.getLifeviewConfiguration().setAllowed(allowed);
        // Blocking on the first result makes the save finish before the row is clicked.
        accounts.callChangeUserData(account).toBlocking().first();
    }
}
