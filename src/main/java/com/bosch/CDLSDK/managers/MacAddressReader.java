/*
 * Returns the device's Bluetooth address with colons turned into spaces, so "AA:BB:CC:DD:EE:FF"
 * becomes "AA BB CC DD EE FF".
 */
package com.bosch.CDLSDK.managers;

import android.bluetooth.BluetoothAdapter;
import android.provider.Settings;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.utils.UtilsComponent;

import timber.log.Timber;

public class MacAddressReader {

    private static final String BLUETOOTH_ADDRESS_KEY = "bluetooth_address";

    /**
     * Returns the device's Bluetooth MAC address with ':' replaced by spaces.
     */
    public static String getMacAddress () {
        String address;
        // API level 22 and above read the secure setting through the SDK's context; API level 21
        // and below ask the default BluetoothAdapter.
        if ( android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP /* 21 */ ) {
            address = Settings.Secure.getString(SDK.getComponent(UtilsComponent.class).ctx().getContentResolver(), BLUETOOTH_ADDRESS_KEY);
            if (address != null) {
                address = address.replace(':', ' ');
            } else {
                Timber.w("bluetooth_address from ContentResolver (Settings.Secure) was null! Using fallback mac address value!");
                // The fixed fallback uses the same space-separated format, so callers get a
                // non-null string on this path.
                address = "02 00 00 00 00 00";
            }
        } else {
            address = BluetoothAdapter.getDefaultAdapter().getAddress().replace(':', ' ');
        }
        return address;
    }
}
