/*
 * Declares a component that hands out a BluetoothSetupPresenter, with a module that builds that
 * presenter for one BluetoothActivationActivity.
 */
package de.velleren.connected.bluetooth;

import com.bosch.CDLSDK.api.bluetooth.BluetoothProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothDongleInRangeReceiver;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothStateChangeReceiver;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

public interface BluetoothSetupComponent {

    BluetoothSetupPresenter getPresenter();

    static class PresenterModule {
        private final BluetoothActivationActivity activity;

        /**
         * The activity given here is reused for every presenter this module builds.
         */
        PresenterModule(BluetoothActivationActivity activity) {
            this.activity = activity;
        }

        /**
         * Builds a new presenter on each call, passing the stored activity first and then the
         * seven collaborators in the order they arrive.
         */
        BluetoothSetupPresenter provide(DiaxSwitcher diaxSwitcher, BluetoothProvider bluetoothProvider, LiveDongleProvider liveDongleProvider, PairingProvider pairingProvider, FirmwareProvider firmwareProvider, BluetoothStateChangeReceiver btChangeReceiver, BluetoothDongleInRangeReceiver btInRangeReceiver) {
            return new BluetoothSetupPresenter(this.activity, diaxSwitcher, bluetoothProvider, liveDongleProvider, pairingProvider, firmwareProvider, btChangeReceiver, btInRangeReceiver);
        }
    }
}
