/*
 * Turns the Bluetooth MAC text returned by the subclass's getBluetoothMacAddress into a byte
 * array; subclasses also supply the Bluetooth name and the connection type.
 */
package com.bosch.diax.pdu.vci.leopard.bt;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.pdu.driver.VciDriverConnection;
import com.bosch.diax.pdu.vci.api.DeviceInfo;

/**
 * Bluetooth driver interface methods
 */
public abstract class AbstractBtConnection implements VciDriverConnection {

  /**
   * @return BT-MAC as bytes
   */
  public byte[] getBluetoothMAC() {
    // The colons in the MAC text become spaces before the text is handed to ByteArray, and exactly
    // mac.length bytes are copied out of mac.bytes; a null address fails at replace with a
    // NullPointerException.
    byte[] macByteArray;
    String discoveredMAC = getBluetoothMacAddress();
    StringBuilder macstr = new StringBuilder();
    macstr.append(discoveredMAC.replace(':', ' '));
    ByteArray mac = new ByteArray(macstr.toString());
    macByteArray = new byte[mac.length];
    System.arraycopy(mac.bytes, 0, macByteArray, 0, mac.length);
    return macByteArray;
  }

  /**
   * @return BT-MAC
   */
  public abstract String getBluetoothMacAddress();

  /**
   * @return connection type
   */
  public abstract DeviceInfo.ConnectionType getConnectionType();

  /**
   * @return bluetooth name
   */
  public abstract String getBluetoothName();
}
