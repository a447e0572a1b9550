package com.bosch.CDLSDK.managers.services.dongleservice;

import android.content.Context;

/**
 * Holds the receiver and context used to report dongles in range.
 */
public class BluetoothDonglesInRangeManager implements DongleInRangeInterface {

    public BluetoothDongleInRangeReceiver receiver;
    public Context context;

}
