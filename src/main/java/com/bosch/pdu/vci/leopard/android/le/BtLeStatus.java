/*
 * Maps integer Bluetooth LE connection and GATT status codes to readable names through a static
 * table filled once at class load, and formats a code as its name followed by its hexadecimal
 * value. The GATT callbacks of BtLeService pass each status they receive to get.
 */
package com.bosch.pdu.vci.leopard.android.le;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.util.SparseArray;

/**
 * This is a class to provide human-readable descriptions of the Bluetooth LE connection/GATT status codes. Some codes' explanation is specific to Android platform or specific to the vehicle interface device.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class BtLeStatus
{
    /**
     * Keyed by the raw status integer; SparseArray stores int keys without boxing, and its get
     * returns null for an absent key.
     */
    private static SparseArray<String> descriptions = new SparseArray<String>();

    static
    {
        // Every entry shares one key space, and put replaces any name already stored under an
        // equal key, so the last put for a given value wins.
        descriptions.put(BluetoothProfile.STATE_CONNECTING, "STATE_CONNECTING");
        descriptions.put(BluetoothProfile.STATE_CONNECTED, "STATE_CONNECTED");
        descriptions.put(BluetoothProfile.STATE_DISCONNECTING, "STATE_DISCONNECTING");
        descriptions.put(BluetoothProfile.STATE_DISCONNECTED, "STATE_DISCONNECTED");

        descriptions.put(BluetoothGatt.GATT_SUCCESS, "GATT_SUCCESS");
        descriptions.put(BluetoothGatt.GATT_READ_NOT_PERMITTED, "GATT_READ_NOT_PERMITTED");
        descriptions.put(BluetoothGatt.GATT_WRITE_NOT_PERMITTED, "GATT_WRITE_NOT_PERMITTED");
        descriptions.put(BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION, "GATT_INSUFFICIENT_AUTHENTICATION");
        descriptions.put(BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED, "GATT_REQUEST_NOT_SUPPORTED");
        descriptions.put(BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION, "GATT_INSUFFICIENT_ENCRYPTION");

        descriptions.put(BluetoothGatt.GATT_INVALID_OFFSET, "GATT_INVALID_OFFSET");
        descriptions.put(BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH, "GATT_INVALID_ATTRIBUTE_LENGTH");
        descriptions.put(BluetoothGatt.GATT_FAILURE, "GATT_FAILURE");

        // common errors from the vehicle interface device
        descriptions.put(8,  "GATT_CONNECTION_TIMEOUT");
        descriptions.put(19, "GATT_CONNECTION_TERMINATE_BY_PEER_USER");
        descriptions.put(22, "GATT_CONNECTION_TERMINATED_BY_LOCAL_HOST");

        descriptions.put(133, "GATT_ERROR");
    }

    /**
     * Private so the class is used only through its static method.
     */
    private BtLeStatus()
    {
        // do nothing - to prevent constructing new instances
    }

    public static String get(int status)
    {
        // %X prints the code in upper-case hex, so 133 gives " (85h)".
        String suffix = String.format(" (%Xh)", status);
        String message = descriptions.get(status);
        // Unlisted codes still yield a result, so 200 returns "GATT_UNKNOWN_STATUS (C8h)".
        if(message == null)
        {
            message = "GATT_UNKNOWN_STATUS";
        }
        return message + suffix;
    }

}
