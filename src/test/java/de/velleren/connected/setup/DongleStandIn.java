package de.velleren.connected.setup;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.android.mome.SecuredConnectionCallback;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;
import com.bosch.diax.controller.api.IControllerListener;
import com.bosch.diax.controller.android.DiaxController;
import com.bosch.diax.controller.android.DiaxService;
import com.bosch.diax.controller.impl.data.Data;
import com.bosch.diax.json.JSONObject;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Arrays;
import java.util.Collections;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the OBD dongle, a device (not rebuilt), and for the diagnostics engine's service that
 * talks to it, on Robolectric's Bluetooth shadows: it is in range for the app's device search, bonds
 * when the app asks for a bond, asks for the keys of its secured connection as the VCI does, and
 * reports to the SDK what its VCI connection and the engine report there: the connection state, the
 * firmware version, and the VIN. It stands in a car that gives no VIN, so the VIN is the engine's
 * "fixedvin" setting (a VIN typed in the app) when the app set one, else 17 dashes.
 */
final class DongleStandIn {
    static final String MAC = "00:1A:7D:DA:71:13";
    private static final String FIRMWARE = "LEOPARD.B.4.9.0";
    final BluetoothDevice device;

    DongleStandIn() {
        // the engine's service is not run here: the stand-in reports what it would
        ReflectionHelpers.callInstanceMethod(Shadow.extract(InstrumentationRegistry.getInstrumentation()),
                "declareComponentUnbindable", ClassParameter.from(ComponentName.class,
                        new ComponentName(RuntimeEnvironment.getApplication(), DiaxService.class)));
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        shadowOf(device).setName("MOMEDONGLE_4711");
        shadowOf(device).setCreatedBond(true);
    }

    /** Answers the app's device search. */
    void inRange() {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }

    /** Once the app has asked for the bond, the phone lists the dongle among its bonded devices. */
    void bond() {
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        }
    }

    /**
     * The secured connection: the dongle shows its certificate and the app gets the keys for it (the
     * PIN typed in the app goes to the backend); with them the connection is up, the engine's
     * service runs and hands on the dongle's firmware version. False when the keys are refused.
     */
    boolean connect() {
        byte[] certificate = new byte[136];
        Arrays.fill(certificate, (byte) 0x5A);
        byte[] mac = new byte[6];
        for (int i = 0; i < 6; i++) {
            mac[i] = (byte) Integer.parseInt(MAC.substring(3 * i, 3 * i + 2), 16);
        }
        try {
            new SecuredConnectionCallback().getKeys(certificate, mac);
        } catch (RuntimeException refused) {
            return false;
        }
        ActivityManager.RunningServiceInfo engine = new ActivityManager.RunningServiceInfo();
        engine.service = new ComponentName(RuntimeEnvironment.getApplication(), DiaxService.class);
        engine.started = true;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(engine));
        IControllerListener engineListener = ReflectionHelpers.getField(DongleManager.getInstance(), "controllerListener");
        Data data = new Data(null, null);
        data.jsonValues.put("/vci", new JSONObject("{\"version\":\"" + FIRMWARE + "\"}"));
        engineListener.onUpdate("/vci", data);
        live().setConnectionState(DongleConnectionState.CONNECTED);
        return true;
    }

    /** The engine has read the VIN. */
    void readVin() {
        DiaxController engine = ReflectionHelpers.getField(DongleManager.getInstance(), "diaxController");
        live().setupVehicleConnection(true, engine.getSettings().getProperty("fixedvin", "-----------------"));
    }

    private static LiveDongleProvider live() {
        return SDK.getComponent(LiveDongleComponent.class).provide();
    }
}
