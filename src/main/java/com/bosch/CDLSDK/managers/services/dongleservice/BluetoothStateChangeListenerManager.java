/*
 * Exposes Bluetooth on/off changes as an RxJava stream. Each subscription installs a listener on
 * the manager's receiver, replacing any earlier one. An off event emits FALSE and keeps the stream
 * open; the first on event emits TRUE and completes it. Unless the receiver's lastState is -1,
 * that stored state is passed to dispatchState with the new listener straight away.
 */
package com.bosch.CDLSDK.managers.services.dongleservice;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;

public class BluetoothStateChangeListenerManager implements BluetoothStateChangeInterface {

    public BluetoothStateChangeReceiver receiver;
    public Context context;

    public static final class BluetoothStateOnSubscribe implements Observable.OnSubscribe {
        private final BluetoothStateChangeListenerManager manager;

        private BluetoothStateOnSubscribe(BluetoothStateChangeListenerManager bluetoothStateChangeListenerManager) {
            this.manager = bluetoothStateChangeListenerManager;
        }

        public static BluetoothStateOnSubscribe create(BluetoothStateChangeListenerManager bluetoothStateChangeListenerManager) {
            return new BluetoothStateOnSubscribe(bluetoothStateChangeListenerManager);
        }

        @Override
        public void call(Object argument) {
            BluetoothStateChangeListenerManager bluetoothStateChangeListenerManager = this.manager;
            Subscriber subscriber = (Subscriber) argument;
            // The receiver has one listener field, so a new subscriber takes over events from any
            // previous one.
            bluetoothStateChangeListenerManager.receiver.listener = new BluetoothStatus() {
                @Override
                public void onBluetoothOn() {
                    subscriber.onNext(Boolean.TRUE);
                    // Completing after TRUE ends the stream at the first on event; FALSE values
                    // may come before it.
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
}
