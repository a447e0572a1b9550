package de.velleren.connected.bluetooth;

import com.bosch.CDLSDK.model.dongle.Firmware;

import rx.functions.Action1;

/**
 * Forwards a Firmware to pairWithFlash on the presenter it was created with.
 */
final class BluetoothSetupPresenter$$Lambda$7 implements Action1 {
    private final BluetoothSetupPresenter presenter;

    private BluetoothSetupPresenter$$Lambda$7(BluetoothSetupPresenter bluetoothSetupPresenter) {
        this.presenter = bluetoothSetupPresenter;
    }

    public static BluetoothSetupPresenter$$Lambda$7 create(BluetoothSetupPresenter bluetoothSetupPresenter) {
        return new BluetoothSetupPresenter$$Lambda$7(bluetoothSetupPresenter);
    }

    @Override
    public void call(Object obj) {
        this.presenter.pairWithFlash((Firmware) obj);
    }
}
