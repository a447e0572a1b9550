/*
 * Callback contract for the Bluetooth adapter switching on or off.
 */
package com.bosch.CDLSDK.managers.services.dongleservice;

public interface BluetoothStatus {
    public void onBluetoothOn();

    public void onBluetoothOff();
}
