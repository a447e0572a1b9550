package com.bosch.CDLSDK.managers.services.dongleservice;

import rx.Observable;
import rx.Subscriber;

public final class BluetoothStateChangeListenerManager$$Lambda$1 implements Observable.OnSubscribe {
    private final BluetoothStateChangeListenerManager arg$1;

    private BluetoothStateChangeListenerManager$$Lambda$1(BluetoothStateChangeListenerManager bluetoothStateChangeListenerManager) {
        this.arg$1 = bluetoothStateChangeListenerManager;
    }

    public static BluetoothStateChangeListenerManager$$Lambda$1 create(BluetoothStateChangeListenerManager bluetoothStateChangeListenerManager) {
        return new BluetoothStateChangeListenerManager$$Lambda$1(bluetoothStateChangeListenerManager);
    }

    @Override
    public void call(Object obj) {
        BluetoothStateChangeListenerManager bluetoothStateChangeListenerManager = this.arg$1;
        Subscriber subscriber = (Subscriber) obj;
        // Replaces the receiver's listener, so only the latest subscriber is notified.
        bluetoothStateChangeListenerManager.receiver.listener = new BluetoothStatus() {
            @Override
            public void onBluetoothOn() {
                subscriber.onNext(Boolean.TRUE);
                // The stream completes once Bluetooth is on; off states only emit FALSE and keep
                // it open.
                subscriber.onCompleted();
            }

            @Override
            public void onBluetoothOff() {
                subscriber.onNext(Boolean.FALSE);
            }
        };
        // Replays the last known state to the new listener
        if (bluetoothStateChangeListenerManager.receiver.lastState != -1) {
            BluetoothStateChangeReceiver.dispatchState(bluetoothStateChangeListenerManager.receiver.listener, bluetoothStateChangeListenerManager.receiver.lastState);
        }
    }
}
