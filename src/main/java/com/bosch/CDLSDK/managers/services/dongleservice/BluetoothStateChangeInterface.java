/*
 * Empty interface with no methods, implemented by BluetoothStateChangeListenerManager.
 */
package com.bosch.CDLSDK.managers.services.dongleservice;

public interface BluetoothStateChangeInterface {
}
