/*
 * Turns dongle discovery broadcasts into an RxJava stream. Subscribing installs a listener on the
 * manager's receiver that emits matching devices and emits null when a scan finishes. The receiver
 * field must be set before subscribing. A later subscription replaces the listener, so only the
 * newest subscriber gets events. Nothing here completes or errors the stream.
 */
package com.bosch.CDLSDK.managers.services.dongleservice;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.bosch.CDLSDK.dongle.DongleManager;

import rx.Observable;
import rx.Subscriber;

public class BluetoothDonglesInRangeManager implements DongleInRangeInterface {

    public BluetoothDongleInRangeReceiver receiver;
    public Context context;

    public static final class DonglesInRangeOnSubscribe implements Observable.OnSubscribe {
        private final BluetoothDonglesInRangeManager manager;

        private DonglesInRangeOnSubscribe(BluetoothDonglesInRangeManager bluetoothDonglesInRangeManager) {
            this.manager = bluetoothDonglesInRangeManager;
        }

        public static DonglesInRangeOnSubscribe create(BluetoothDonglesInRangeManager bluetoothDonglesInRangeManager) {
            return new DonglesInRangeOnSubscribe(bluetoothDonglesInRangeManager);
        }

        @Override
        public void call(Object argument) {
            BluetoothDonglesInRangeManager bluetoothDonglesInRangeManager = this.manager;
            Subscriber subscriber = (Subscriber) argument;
            // Assigning the receiver's single listener field is the whole subscription; no
            // unsubscribe hook removes it.
            bluetoothDonglesInRangeManager.receiver.dongleDetectedListener = new DongleDetectedListener() {
                @Override
                public void onDongleDetected(BluetoothDevice device) {
                    Object[] nameAndAddress = new Object[2];
                    nameAndAddress[0] = device.getName();
                    nameAndAddress[1] = device.getAddress();
                    // Keeps only devices whose name contains "MomeDongle" in any case, so
                    // "MOMEDONGLE_01" passes while a null name is dropped; the ternary evaluates
                    // to the same boolean as its condition.
                    if ((device.getName() == null || !device.getName().toLowerCase().contains("MomeDongle".toLowerCase())) ? false : true) {
                        // BLE dongles are only reported when Bluetooth LE is enabled
                        if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE && !DongleManager.isBluetoothLeEnabled()) {
                            return;
                        }
                        subscriber.onNext(device);
                    }
                }

                @Override
                public void onScanFinished() {
                    // Null marks the end of a scan in the same stream as the devices, so
                    // subscribers have to handle null items.
                    subscriber.onNext(null);
                }
            };
        }
    }
}
