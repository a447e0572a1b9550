package de.velleren.connected.bluetooth;

import com.bosch.CDLSDK.model.dongle.Firmware;

import rx.functions.Func1;

/**
 * Ignores its input and always returns a new Firmware.
 */
final class BluetoothSetupPresenter$$Lambda$6 implements Func1 {
    private static final BluetoothSetupPresenter$$Lambda$6 instance;

    static {
        instance = new BluetoothSetupPresenter$$Lambda$6();
    }

    private BluetoothSetupPresenter$$Lambda$6() {
    }

    public static BluetoothSetupPresenter$$Lambda$6 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return new Firmware();
    }
}
