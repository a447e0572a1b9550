package de.velleren.connected.setup;

import de.velleren.connected.splashscreen.AppUnderTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import de.velleren.connected.R;
import de.velleren.connected.bluetooth.BluetoothActivationActivity;
import de.velleren.connected.dashboard.SignedIn;
import de.velleren.connected.setup.manual_vin.ManualVinEntryActivity;

/**
 * The setup flow of a signed-in user, with the backend stand-in on this machine: the dongle's PIN
 * typed on the PIN screen reaches the Bluetooth pairing screen through the OBD2 step, a PIN retry
 * after a wrong PIN goes straight to pairing with the same dongle, and the VIN entry lets only a
 * well-formed VIN through.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppUnderTest.NoCrashReports.class, AppUnderTest.NoMetrics.class},
        instrumentedPackages = "net.hockeyapp.android")
public class SetupFlowTest {

    @Before
    public void prepare() throws Exception {
        SignedIn.prepare();
        SignedIn.register();
        SignedIn.logIn();
    }

    @After
    public void release() throws Exception {
        SignedIn.release();
    }

    @Test
    public void pinReachesBluetoothPairingThroughObd2Step() throws Exception {
        PinEntryActivity pinEntry = Robolectric.buildActivity(PinEntryActivity.class, new Intent()).setup().get();
        Button next = (Button) pinEntry.findViewById(R.id.buttonContinue);
        assertFalse(next.isEnabled());
        ((EditText) pinEntry.findViewById(R.id.editTextPairingPin)).setText("12 34");
        assertTrue(next.isEnabled());

        Activity connect = SignedIn.click(pinEntry, R.id.buttonContinue);
        assertEquals(ConnectToOBD2Activity.class, connect.getClass());
        assertEquals("1234", connect.getIntent().getStringExtra(PinEntryActivity.EXTRA_PIN));

        Activity activation = SignedIn.click(connect, R.id.connectProceedButton);
        assertEquals(BluetoothActivationActivity.class, activation.getClass());
        assertEquals("1234", activation.getIntent().getStringExtra(PinEntryActivity.EXTRA_PIN));
        TextView title = (TextView) activation.findViewById(R.id.textBluetoothActivationTitle);
        assertFalse(title.getText().toString().isEmpty());
    }

    @Test
    public void pinRetryAfterWrongPinPairsTheSameDongleDirectly() throws Exception {
        Intent retry = new Intent().putExtra(PinEntryActivity.EXTRA_SELECTED_DEVICE_MAC, "00:11:22:33:44:55");
        PinEntryActivity pinEntry = Robolectric.buildActivity(PinEntryActivity.class, retry).setup().get();
        ((EditText) pinEntry.findViewById(R.id.editTextPairingPin)).setText("9876");
        pinEntry.findViewById(R.id.buttonContinue).performClick();

        Intent next = shadowOf(pinEntry).getNextStartedActivity();
        assertEquals(BluetoothActivationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9876", next.getStringExtra(PinEntryActivity.EXTRA_PIN));
        assertEquals("00:11:22:33:44:55", next.getStringExtra(PinEntryActivity.EXTRA_SELECTED_DEVICE_MAC));
    }

    @Test
    public void vinEntryAcceptsOnlyWellFormedVins() throws Exception {
        ManualVinEntryActivity vinEntry = Robolectric.buildActivity(ManualVinEntryActivity.class, new Intent()).setup().get();
        EditText vin = (EditText) vinEntry.findViewById(R.id.editTextVinEntry);
        Button next = (Button) vinEntry.findViewById(R.id.buttonContinue);
        vin.setText("WVWZZZ1JZXW00000");   // 16 characters
        assertFalse(next.isEnabled());
        vin.setText("WVWZZZ1JZXW00000I");  // I is no VIN character
        assertFalse(next.isEnabled());
        vin.setText("WVWZZZ1JZXW000001");
        assertTrue(next.isEnabled());
    }
}
