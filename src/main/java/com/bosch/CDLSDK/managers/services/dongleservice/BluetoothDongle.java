/*
 * Bluetooth operations the dongle services work through: adapter on/off and state, discovery
 * control, checks against bonded devices, and bonding or unbonding a device, with pairing
 * reporting its outcome asynchronously.
 */
package com.bosch.CDLSDK.managers.services.dongleservice;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;

import rx.Observable;

public interface BluetoothDongle {
    boolean isDiscovering();

    Observable<Boolean> pairWithDongle(BluetoothDevice device, String dongleKey);

    Boolean isBluetoothEnabled();

    void cancelDiscovery();

    void enableBluetooth();

    void disableBluetooth();

    boolean unpair(BluetoothDevice device);

    ArrayList startDiscovery();

    Boolean isPaired(BluetoothDevice device);

    Boolean hasBondedDeviceWithName(String bluetoothDeviceName);

}
