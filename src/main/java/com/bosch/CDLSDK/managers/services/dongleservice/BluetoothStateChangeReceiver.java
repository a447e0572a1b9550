/*
 * Receives Bluetooth adapter state broadcasts and passes turn-on and turn-off events to a
 * BluetoothStatus listener. While no listener is attached, the new state is only recorded in
 * lastState.
 */
package com.bosch.CDLSDK.managers.services.dongleservice;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BluetoothStateChangeReceiver extends BroadcastReceiver {
    /**
     * While null, broadcasts are stored rather than dispatched.
     */
    public BluetoothStatus listener;
    // Latest adapter state received while no listener was set
    public int lastState = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != listener) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Missing extras fall back to BluetoothAdapter.ERROR, which dispatchState ignores.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                dispatchState(listener, state);
            }
        } else {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                this.lastState = state;
            }
        }
    }

    /**
     * Static and null-safe; only STATE_ON and STATE_OFF reach the callbacks, and every other state
     * value is dropped.
     */
    public static void dispatchState(BluetoothStatus listener, int state) {
        if (null != listener) {
            switch (state) {
                case BluetoothAdapter.STATE_ON:
                    listener.onBluetoothOn();
                    break;
                case BluetoothAdapter.STATE_OFF:
                    listener.onBluetoothOff();
                    break;
            }
        }
    }
}
