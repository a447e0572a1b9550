package de.velleren.connected.setup;

import de.velleren.connected.splashscreen.AppUnderTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.EditText;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareComponent;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.google.gson.JsonArray;

import de.velleren.connected.R;
import de.velleren.connected.bluetooth.BluetoothActivationActivity;
import de.velleren.connected.dashboard.SignedIn;
import de.velleren.connected.setup.manual_vin.ManualVinEntryActivity;

/**
 * The setup flow of a signed-in user, with the backend stand-in on this machine and the dongle
 * stand-in at the app's Bluetooth socket, run through the app's diagnostics engine: Bluetooth
 * switched on, the dongle found, paired with the PIN typed on the PIN screen, connected, its
 * firmware version read; the car's VIN read by the engine, or for a car that gives none the VIN the
 * user types handed to the engine; the vehicle identified by the backend's shipped catalogue and stored in
 * the garage, the dashboard next; a wrong PIN refused by the backend; a PIN retry goes straight to
 * pairing with the same dongle; the VIN entry lets only a well-formed VIN through.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppUnderTest.NoCrashReports.class, AppUnderTest.NoMetrics.class, DongleStandIn.Plug.class},
        instrumentedPackages = "net.hockeyapp.android")
public class SetupFlowTest {

    // It has 17 characters, the length the VIN entry requires.
    static final String VIN = "WVWZZZ1JZXW000001";

    @Rule
    public final TestRule app = SignedIn.loggedIn();

    @Test
    public void donglePairedWithPinCarGivesItsVinVehicleStoredInGarage() throws Exception {
        DongleStandIn dongle = new DongleStandIn();
        dongle.car.vin = VIN;
        // Bluetooth starts off, so the activation dialog has to switch it on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_CONNECT);
        PinEntryActivity pinEntry = Robolectric.buildActivity(PinEntryActivity.class, new Intent()).setup().get();
        Button next = (Button) pinEntry.findViewById(R.id.buttonContinue);
        // Continue stays disabled until a PIN is typed.
        assertFalse(next.isEnabled());
        ((EditText) pinEntry.findViewById(R.id.editTextPairingPin)).setText("1234 5678");
        assertTrue(next.isEnabled());
        Activity connect = SignedIn.click(pinEntry, R.id.buttonContinue);
        assertEquals(ConnectToOBD2Activity.class, connect.getClass());

        // Bluetooth switched on, the dongle found and picked, paired; its connection comes up
        AppCompatActivity activation = (AppCompatActivity) SignedIn.click(connect, R.id.connectProceedButton);
        SignedIn.tap(activation, R.id.buttonConnect);
        View activate = ((DialogFragment) activation.getSupportFragmentManager().findFragmentByTag("dialog_fragment"))
                .getDialog().getWindow().getDecorView();
        activate.findViewById(R.id.layoutDialogBluetooth).performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        activation.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)   // as Android does then
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        SignedIn.settle();
        activate.findViewById(R.id.buttonPositive).performClick();
        SignedIn.settle();
        dongle.inRange();
        SignedIn.settle();
        View search = ((DialogFragment) activation.getSupportFragmentManager().findFragmentByTag("dialog_fragment"))
                .getDialog().getWindow().getDecorView();
        // The device list is the first child of the dialog's message layout; row 0 is the one
        // device found.
        ListView devices = (ListView) ((ViewGroup) search.findViewById(R.id.messageLayout)).getChildAt(0);
        // The row is built from the adapter and clicked directly, so the row's own click handler
        // picks the device.
        devices.getAdapter().getView(0, null, devices).performClick();
        search.findViewById(R.id.buttonPositive).performClick();
        SignedIn.settle();
        // Only after the app has asked for the bond does the phone list the dongle as bonded.
        dongle.bond();
        connected(activation);
        assertEquals(DongleStandIn.MAC, DongleManager.getInstance().getDongleMAC());
        // the firmware version the engine read from the dongle: hardware id, firmware, status
        settleUntil(() -> "07.02.04.09.03.00".equals(SDK.getComponent(FirmwareComponent.class).provide().retrieveRawDongleFirmware()));

        // the engine reads the car's VIN: identified by the backend's catalogue, stored
        Activity detection = SignedIn.click(activation, R.id.buttonNext);
        storedInGarage((AppCompatActivity) detection);
    }

    @Test
    public void carWithoutVinIdentifiedByTheVinTypedInTheApp() throws Exception {
        // This car's VIN is never set, so the engine reads none and the app asks the user for it.
        Activity detection = detection(new DongleStandIn());
        // The detection screen starts one screen first; the VIN entry is the screen that one
        // opens.
        Activity vinEntry = SignedIn.next(started(detection));
        assertEquals(ManualVinEntryActivity.class, vinEntry.getClass());
        ((EditText) vinEntry.findViewById(R.id.editTextVinEntry)).setText(VIN);
        SignedIn.tap(vinEntry, R.id.buttonContinue);
        // the typed VIN goes to the engine, which then gives it as the car's
        storedInGarage((AppCompatActivity) started(vinEntry));
    }

    @Test
    public void wrongPinIsRefusedByTheBackend() throws Exception {
        DongleStandIn dongle = new DongleStandIn();
        // This is not the dongle's PIN, so the backend refuses it and the app shows its wrong-PIN
        // text.
        Activity activation = pairing("87654321");
        dongle.bond();
        String wrongPin = activation.getString(R.string.bluetooth_activation_error_wrong_pin);
        settleUntil(() -> SignedIn.texts(activation).contains(wrongPin));
    }

    /** The pairing screen as the PIN screen opens it for the dongle picked before, connecting with this PIN. */
    public static Activity pairing(String pin) throws Exception {
        // Bluetooth is already on and connecting is permitted, so pairing needs no switch-on
        // dialog.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        Intent pairing = new Intent().putExtra(PinEntryActivity.EXTRA_PIN, pin)
                .putExtra(PinEntryActivity.EXTRA_SELECTED_DEVICE_MAC, DongleStandIn.MAC);
        Activity activation = Robolectric.buildActivity(BluetoothActivationActivity.class, pairing).setup().get();
        SignedIn.tap(activation, R.id.buttonConnect);
        return activation;
    }

    /** Waits until the pairing screen says the dongle is connected. */
    public static void connected(Activity activation) throws Exception {
        String connected = activation.getString(R.string.bluetooth_activation_title_connected);
        settleUntil(() -> SignedIn.texts(activation).contains(connected));
    }

    /**
     * The detection screen gets the car identified by the backend's catalogue: stored in the user's
     * garage there and on the phone, with its type.
     */
    public static void storedInGarage(AppCompatActivity detection) throws Exception {
        // The content status dialog appears once identification has finished; only then is the
        // garage checked.
        settleUntil(() -> detection.getSupportFragmentManager().findFragmentByTag("DiaxContentStatus") != null);
        // The backend's garage must hold exactly one vehicle, with the same id the phone stored.
        JsonArray garage = SignedIn.call("GET", "v3/garage/garage/" + SignedIn.userId, null, null).getAsJsonArray("vehicles");
        assertEquals(1, garage.size());
        GarageVehicle stored = SDK.getComponent(GarageComponent.class).provide().getGarageVehicleSimple();
        assertEquals(VIN, stored.getVin());
        assertEquals(stored.getVehicleId(), garage.get(0).getAsJsonObject().get("vehicleId").getAsString());
        assertEquals("10101", stored.getConnectedVehicle().getClassificationCriteria("FAS").getT_ident().getCode());
    }

    /** Lets the app, its services and the dongle work until the condition holds (as SignedIn.settleUntil). */
    public static void settleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        SignedIn.settleUntil(condition);
    }

    /** Pairs this dongle with its PIN; once connected, "Next" opens the detection screen, which this returns. */
    public static AppCompatActivity detection(DongleStandIn dongle) throws Exception {
        Activity activation = pairing(DongleStandIn.PIN);
        dongle.bond();
        connected(activation);
        return (AppCompatActivity) SignedIn.click(activation, R.id.buttonNext);
    }

    /**
     * Pairs the dongle, stores the car it reads in the garage, confirms the content dialog and takes the
     * mileage 12345 typed next: returns the screen that opens then (the dashboard).
     */
    public static Activity setUpWithMileage(DongleStandIn dongle) throws Exception {
        AppCompatActivity detection = detection(dongle);
        storedInGarage(detection);
        ((DialogFragment) detection.getSupportFragmentManager().findFragmentByTag("DiaxContentStatus")).getDialog()
                .getWindow().getDecorView().findViewById(R.id.buttonPositive).performClick();
        Activity mileage = started(detection);
        ((EditText) mileage.findViewById(R.id.mileageEditText)).setText("12345");
        SignedIn.tap(mileage, R.id.buttonContinue);
        return started(mileage);
    }

    /** Waits for the screen this one starts and opens it. */
    public static Activity started(Activity from) throws Exception {
        // Peeking leaves the intent queued for SignedIn.next to take.
        settleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return SignedIn.next(from);
    }

    @Test
    public void pinRetryAfterWrongPinPairsTheSameDongleDirectly() throws Exception {
        Intent retry = new Intent().putExtra(PinEntryActivity.EXTRA_SELECTED_DEVICE_MAC, "00:11:22:33:44:55");
        PinEntryActivity pinEntry = Robolectric.buildActivity(PinEntryActivity.class, retry).setup().get();
        ((EditText) pinEntry.findViewById(R.id.editTextPairingPin)).setText("9876");
        SignedIn.tap(pinEntry, R.id.buttonContinue);

        // Read without settling, so the tap must start the screen at once.
        Intent next = shadowOf(pinEntry).getNextStartedActivity();
        assertEquals(BluetoothActivationActivity.class.getName(), next.getComponent().getClassName());
        // The PIN is passed on as typed, even with only four digits.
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
        // All 17 characters are valid VIN characters, so Continue is enabled.
        vin.setText("WVWZZZ1JZXW000001");
        assertTrue(next.isEnabled());
    }
}
