package com.bosch.CDLSDK.managers.services.dongleservice;

import android.content.Context;

/**
 * Holds the receiver and context used to report Bluetooth on/off changes.
 */
public class BluetoothStateChangeListenerManager implements BluetoothStateChangeInterface {

    public BluetoothStateChangeReceiver receiver;
    public Context context;

}
