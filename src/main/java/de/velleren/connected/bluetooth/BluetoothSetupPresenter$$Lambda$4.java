package de.velleren.connected.bluetooth;

import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;

import rx.functions.Func1;

/**
 * Shared stateless predicate that is true only for ERROR_VCI.
 */
final class BluetoothSetupPresenter$$Lambda$4 implements Func1 {
    private static final BluetoothSetupPresenter$$Lambda$4 instance;

    static {
        instance = new BluetoothSetupPresenter$$Lambda$4();
    }

    private BluetoothSetupPresenter$$Lambda$4() {
    }

    public static BluetoothSetupPresenter$$Lambda$4 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return Boolean.valueOf(((DongleConnectionState) obj) == DongleConnectionState.ERROR_VCI);
    }
}
