package com.bosch.CDLSDK.managers.services.dongleservice;

import android.bluetooth.BluetoothDevice;

import com.bosch.CDLSDK.dongle.DongleManager;

import rx.Observable;
import rx.Subscriber;

public final class BluetoothDonglesInRangeManager$$Lambda$1 implements Observable.OnSubscribe {
    private final BluetoothDonglesInRangeManager arg$1;

    private BluetoothDonglesInRangeManager$$Lambda$1(BluetoothDonglesInRangeManager bluetoothDonglesInRangeManager) {
        this.arg$1 = bluetoothDonglesInRangeManager;
    }

    public static BluetoothDonglesInRangeManager$$Lambda$1 create(BluetoothDonglesInRangeManager bluetoothDonglesInRangeManager) {
        return new BluetoothDonglesInRangeManager$$Lambda$1(bluetoothDonglesInRangeManager);
    }

    @Override
    public void call(Object obj) {
        BluetoothDonglesInRangeManager bluetoothDonglesInRangeManager = this.arg$1;
        Subscriber subscriber = (Subscriber) obj;
        // Replaces the receiver's listener, so only the most recent subscriber gets events.
        bluetoothDonglesInRangeManager.receiver.dongleDetectedListener = new DongleDetectedListener() {
            @Override
            public void onDongleDetected(BluetoothDevice device) {
                Object[] objArr = new Object[2];
                objArr[0] = device.getName();
                objArr[1] = device.getAddress();
                // Name match ignores case; devices with no name are skipped.
                if ((device.getName() == null || !device.getName().toLowerCase().contains("MomeDongle".toLowerCase())) ? false : true) {
                    // BLE dongles are only reported when Bluetooth LE is enabled
                    if (device.getType() == 2 && !DongleManager.isBluetoothLeEnabled()) {
                        return;
                    }
                    subscriber.onNext(device);
                }
            }

            @Override
            public void onScanFinished() {
                // Null marks the end of a scan; subscribers must handle a null item.
                subscriber.onNext(null);
            }
        };
    }
}
