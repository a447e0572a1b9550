/*
 * Owns the single firmware-update connection to the dongle whose MAC address DongleManager holds.
 * createBareConnection builds a Bluetooth driver, classic or low energy depending on device type,
 * and wraps it in an FWUpdateVciConnection with no-op log and state callbacks. It stores that
 * connection; connect then retries opening it, and clearConnection disconnects its driver.
 */
package com.bosch.CDLSDK.dongle.fwupdate;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;

import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.tools.lambda.NoOp;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.vci.leopard.ILogPrinter;
import com.bosch.diax.pdu.vci.leopard.IVciStateCallback;
import com.bosch.diax.pdu.vci.leopard.LeopardVciConfig;
import com.bosch.diax.pdu.vci.leopard.bt.AbstractBtConnection;
import com.bosch.pdu.vci.leopard.android.BtConnection;
import com.bosch.pdu.vci.leopard.android.le.BtLeConnection;

import timber.log.Timber;

@TargetApi(18)
public class FirmwareUpdateConnectionManager {


    private FWUpdateVciConnection connection;


    /**
     * Replaces any existing connection: the old one is cleared only after the new driver exists.
     * bluetoothDevice is null when the stored MAC is invalid or there is no adapter; null is then
     * returned and any existing connection is kept.
     */
    public FWUpdateVciConnection createBareConnection() {

        // Both callbacks discard everything, so the VCI layer's log output and state events are
        // not surfaced by this manager.
        ILogPrinter log = (logLevel, s) -> NoOp.noOp(logLevel, s);

        IVciStateCallback iVciStateCallback = stateEvent -> NoOp.noOp(stateEvent);

        BluetoothDevice bluetoothDevice = createBluetoothDevice(DongleManager.getInstance().getDongleMAC());
        if (bluetoothDevice == null) {
            return null;
        }

        AbstractBtConnection driverConnection = null;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

            // type 2 is a low energy only device
            if (bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                boolean useSlowMode = false;
                driverConnection = new BtLeConnection(bluetoothDevice, useSlowMode, log);
            } else {
                driverConnection = new BtConnection(bluetoothDevice, log);
            }

        } else {
            driverConnection = new BtConnection(bluetoothDevice, log);
        }

        clearConnection();
        connection = new FWUpdateVciConnection(driverConnection, new LeopardVciConfig(), log, iVciStateCallback);
        return connection;
    }


    public boolean connect() throws VciException {
        boolean isConnected = false;
        if (connection != null) {
            int maxAttempt = 10;
            int attempt = 0;
            // Runs at most 10 attempts, stopping as soon as the connection reports connected.
            while (!connection.isConnected() && attempt < maxAttempt) {
                attempt++;
                Timber.tag("FLASHING").i("Connect connection attempt: " + attempt + " Thread " + Thread.currentThread().getName());
                try {
                    connection.connect();
                    isConnected = connection.isConnected();
                } catch (VciException e) {
                    // Failures on attempts 1 to 8 are swallowed and retried; a failure on attempt
                    // 9 or 10 is rethrown, so the tenth attempt runs only if the ninth did not
                    // throw.
                    if (attempt >= maxAttempt - 1) {
                        throw e;
                    }
                }
            }
        }

        // Set only by a connect call inside the loop, so it is false when no connection exists or
        // no attempt left it connected.
        return isConnected;
    }


    public FWUpdateVciConnection getConnection() {
        return connection;
    }

    private static BluetoothDevice createBluetoothDevice(String bluetoothAddress) {
        BluetoothDevice bluetoothDevice = null;

        // checkBluetoothAddress rejects malformed addresses up front; getRemoteDevice can still
        // throw IllegalArgumentException, which is logged, and in either case null is returned.
        if (BluetoothAdapter.checkBluetoothAddress(bluetoothAddress)) {
            try {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter != null) {
                    bluetoothDevice = bluetoothAdapter.getRemoteDevice(bluetoothAddress);
                }
            } catch (IllegalArgumentException e) {
                Timber.e(e, "bluetooth address is invalid");
            }
        }

        return bluetoothDevice;
    }


    /**
     * Disconnects the driver but keeps the field set, so getConnection still returns the cleared
     * object.
     */
    public void clearConnection() {
        if (connection != null) {
            connection.clear();

        }
    }
}
