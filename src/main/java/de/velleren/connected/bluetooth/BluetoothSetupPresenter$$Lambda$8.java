package de.velleren.connected.bluetooth;

import rx.functions.Action1;

/**
 * Forwards a Throwable to onFlashError on the presenter it was created with.
 */
final class BluetoothSetupPresenter$$Lambda$8 implements Action1 {
    private final BluetoothSetupPresenter presenter;

    private BluetoothSetupPresenter$$Lambda$8(BluetoothSetupPresenter bluetoothSetupPresenter) {
        this.presenter = bluetoothSetupPresenter;
    }

    public static BluetoothSetupPresenter$$Lambda$8 create(BluetoothSetupPresenter bluetoothSetupPresenter) {
        return new BluetoothSetupPresenter$$Lambda$8(bluetoothSetupPresenter);
    }

    @Override
    public void call(Object obj) {
        this.presenter.onFlashError((Throwable) obj);
    }
}
