package de.velleren.connected.bluetooth;

import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;

import rx.functions.Action1;

/**
 * Turns a connection state into a thrown ConnectionProblem, so that state goes down the error
 * path.
 */
final class BluetoothSetupPresenter$$Lambda$5 implements Action1 {
    private static final BluetoothSetupPresenter$$Lambda$5 instance;

    static {
        instance = new BluetoothSetupPresenter$$Lambda$5();
    }

    private BluetoothSetupPresenter$$Lambda$5() {
    }

    public static BluetoothSetupPresenter$$Lambda$5 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        throw new ConnectionProblem((DongleConnectionState) obj);
    }
}
