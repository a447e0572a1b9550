/*
 * Callback contract for a found Bluetooth dongle device and for the end of a scan.
 */
package com.bosch.CDLSDK.managers.services.dongleservice;

import android.bluetooth.BluetoothDevice;

public interface DongleDetectedListener {
    public void onDongleDetected(BluetoothDevice device);

    public void onScanFinished();
}
