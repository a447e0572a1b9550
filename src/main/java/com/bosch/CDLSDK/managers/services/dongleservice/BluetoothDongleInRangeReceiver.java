/*
 * Forwards Bluetooth discovery broadcasts to a DongleDetectedListener. Every found device is
 * passed on, and the end of a scan is reported only if this receiver saw the matching start, so a
 * finish without a start is dropped. The listener must be set before any broadcast arrives, or
 * onReceive throws.
 */
package com.bosch.CDLSDK.managers.services.dongleservice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

public class BluetoothDongleInRangeReceiver extends BroadcastReceiver {

    /**
     * Set on discovery start and cleared on finish, giving at most one onScanFinished per started
     * scan.
     */
    private boolean discoveryInProgress = false;

    public DongleDetectedListener dongleDetectedListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (dongleDetectedListener == null) {
            throw new IllegalStateException("DongleDetectedListener interface is not setup!");
        }

        String action = intent.getAction();

        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            // ACTION_FOUND without a device extra is ignored rather than passed to the listener.
            if (device != null) {
                Timber.tag("Pairing").i("ACTION_FOUND device in range %s", device);
                dongleDetectedListener.onDongleDetected(device);
            }

        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            Timber.tag("Pairing").i("ACTION_DISCOVERY_FINISHED");

            if (discoveryInProgress) {
                discoveryInProgress = false;
                Timber.tag("Pairing").i("searchingFinished");
                dongleDetectedListener.onScanFinished();
            }

        } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
            Timber.tag("Pairing").i("ACTION_DISCOVERY_STARTED");
            discoveryInProgress = true;
        }
    }

}
