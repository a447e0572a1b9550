/*
 * Declares the screen callbacks that a Bluetooth setup flow needs. These cover pairing and
 * flashing progress, reports of connection states and error messages, moving on to car detection
 * or closing, and registering the provider's state-change and in-range receivers with a given
 * BluetoothProvider.
 */
package de.velleren.connected.bluetooth;

import com.bosch.CDLSDK.api.bluetooth.BluetoothProvider;
import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothDongleInRangeReceiver;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothStateChangeReceiver;

import de.velleren.connected.ActivityHandler;

public interface BluetoothSetupViewInterface extends ActivityHandler {

    // ui related methods
    void showConnectionState(DongleConnectionState connectionState);

    /**
     * Takes a plain string; BluetoothSetupPresenter passes the entered PIN to its own method of
     * this name.
     */
    void showErrorMessage(String error);

    void dismiss();

    void startCarDetection();

    void onConnected();

    void showPairingProgress();

    void showFlashingProgress();

    void hideProgress();

    void registerStateChangeReceiver(BluetoothProvider bluetoothProvider, BluetoothStateChangeReceiver stateChangeReceiver);

    void registerInRangeReceiver(BluetoothProvider bluetoothProvider, BluetoothDongleInRangeReceiver dongleInRangeReceiver);
}
