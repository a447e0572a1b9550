/*
 * Base class for dongle key stores: subclasses supply the dongle MAC and certificate. The pairing
 * certificate is set after construction and stays null until setPairingCertificate runs.
 * getPhoneMAC copies the address read by MacAddressReader into a new array of exactly the
 * ByteArray's length on every call.
 */
package com.bosch.CDLSDK.android.mome;

import com.bosch.CDLSDK.managers.MacAddressReader;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.pdu.vci.leopard.secure.IKeyStore;

import java.util.Arrays;

public abstract class MomeDongle implements IKeyStore {
  private byte[] pairingCertificate;

  @Override
  public byte[] getPairingCertificate() {
    return pairingCertificate;
  }

  public abstract ByteArray getDongleMAC();

  public abstract ByteArray getDongleCertificate();

  public void setPairingCertificate(byte[] pairingCertificate) {
    this.pairingCertificate = pairingCertificate;
  }

  public byte[] getPhoneMAC() {
    ByteArray macArray =  new ByteArray(MacAddressReader.getMacAddress());
    byte[] tmp_bytes = new byte[macArray.length];
    System.arraycopy(macArray.bytes,0,tmp_bytes,0,macArray.length);
    return tmp_bytes;
  }

  @Override
  public String toString() {
    return "MomeDongle{pairingCertificate=" + Arrays.toString(pairingCertificate) + '}';
  }
}
