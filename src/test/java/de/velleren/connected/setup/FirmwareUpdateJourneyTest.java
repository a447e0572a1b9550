package de.velleren.connected.setup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareComponent;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;
import com.bosch.CDLSDK.dongle.fwupdate.FirmwareUpdateManager;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.SignedIn;
import de.velleren.connected.splashscreen.AppUnderTest;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;

/**
 * A dongle whose firmware (4.9.2) is older than the one the backend stand-in ships for its hardware
 * variant (07_4.9.3): the setup offers the update, the user starts it, the firmware is downloaded and
 * handed to the dongle's boot loader partition by partition, and the dongle then runs and reports the
 * new version, which the app records.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppUnderTest.NoCrashReports.class, AppUnderTest.NoMetrics.class, DongleStandIn.Plug.class},
        instrumentedPackages = "net.hockeyapp.android")
public class FirmwareUpdateJourneyTest {

    @Rule
    public final TestRule app = SignedIn.loggedIn();

    @Test
    public void newerFirmwareOfferedAtSetupIsFlashedAndTheDongleReportsIt() throws Exception {
        DongleStandIn dongle = new DongleStandIn();
        Activity offer = offer(dongle);
        FirmwareProvider firmware = SDK.getComponent(FirmwareComponent.class).provide();
        assertEquals(AutoFirmwareUpdateActivity.class, offer.getClass());

        AppCompatActivity update = (AppCompatActivity) SignedIn.click(offer, R.id.buttonStartFirmwareUpdate);
        String success = update.getString(R.string.firmware_new_update_success);
        SetupFlowTest.settleUntil(() -> SignedIn.texts(update).contains(success));
        assertArrayEquals(new int[] {4, 9, 3}, dongle.dongle.firmware);
        // the dongle reconnected: the progress shown meanwhile is gone
        SetupFlowTest.settleUntil(() -> update.getSupportFragmentManager().findFragmentByTag("FIRMWARE_DOWNLOAD") == null);
        // on to the car: the engine reads the new version for the identification, the app records it
        Activity detection = SignedIn.click(update, R.id.next);
        SetupFlowTest.settleUntil(() -> "07.02.04.09.03.00".equals(firmware.retrieveRawDongleFirmware()));
        SetupFlowTest.storedInGarage((AppCompatActivity) detection);
    }

    @Test
    public void updateCutOffByTheScreensEndLeavesNoFlagAndNoPartitionFiles() throws Exception {
        Activity offer = offer(new DongleStandIn());
        SignedIn.tap(offer, R.id.buttonStartFirmwareUpdate);
        ActivityController<AutoFirmwareDownloadActivity> update = Robolectric.buildActivity(AutoFirmwareDownloadActivity.class,
                shadowOf(offer).getNextStartedActivity()).setup();
        File cache = update.get().getCacheDir();
        // the firmware is downloaded and written to its two partition files; the dongle is not yet flashed
        for (long end = System.nanoTime() + 300_000_000_000L; cache.listFiles((dir, name) -> name.startsWith("partition") && new File(dir, name).length() > 0).length < 2; ) {
            assertTrue(System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(FirmwareUpdateManager.FLASHING_IN_PROGRESS);
        update.pause().stop().destroy(); // the system ends the screen meanwhile
        assertFalse(FirmwareUpdateManager.FLASHING_IN_PROGRESS);
        assertEquals(0, cache.list((dir, name) -> name.startsWith("partition")).length);
    }

    /** Pairs the dongle, with firmware 4.9.2, at setup; once its version is read, "Next" opens the screen that offers the update. */
    private static Activity offer(DongleStandIn dongle) throws Exception {
        dongle.dongle.firmware = new int[] {4, 9, 2};
        dongle.car.vin = SetupFlowTest.VIN;
        Activity activation = SetupFlowTest.pairing(DongleStandIn.PIN);
        dongle.bond();
        SetupFlowTest.connected(activation);
        FirmwareProvider firmware = SDK.getComponent(FirmwareComponent.class).provide();
        SetupFlowTest.settleUntil(() -> "07.02.04.09.02.00".equals(firmware.retrieveRawDongleFirmware()));
        SignedIn.tap(activation, R.id.buttonNext);
        return SetupFlowTest.started(activation);
    }
}
