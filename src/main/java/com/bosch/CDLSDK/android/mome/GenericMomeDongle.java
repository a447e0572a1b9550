/*
 * Implements a MomeDongle from a MAC, a certificate and a PIN given to createGenericMomeDongle,
 * plus a SharedPreferences instance. The constructor turns the PIN into the pass key once. The
 * pairing public and private keys are not held in memory. Each request reads them from the
 * preferences as Base64 strings stored under two fixed keys.
 */
package com.bosch.CDLSDK.android.mome;

import android.content.SharedPreferences;
import android.util.Base64;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.util.Hex;

import java.util.Arrays;

import timber.log.Timber;

public class GenericMomeDongle extends MomeDongle {
  public static final String PRIVATE_KEY_PREFIX = "PAIRING_PRIVATE_KEY";
  public static final String PUBLIC_KEY_PREFIX = "PAIRING_PUBLIC_KEY";
  private final byte[] dongleMac;
  private final byte[] dongleCertificate;
  private final byte[] donglePassKey;
  private final SharedPreferences preferences;

  private GenericMomeDongle(byte[] dongleMac, byte[] dongleCertificate, String pin, SharedPreferences preferences) {
    // The MAC and certificate arrays are stored by reference, exactly as the caller passed them.
    this.dongleMac = dongleMac;
    this.dongleCertificate = dongleCertificate;
    // each pin character becomes "3X", i.e. the hex of its ASCII digit
    ByteArray pinArray= new ByteArray(pin.replaceAll(".", "3$0 ").trim());
    // Exactly pinArray.length bytes are copied, so the stored pass key has that length.
    byte[] tmp_bytes = new byte[pinArray.length];
    System.arraycopy(pinArray.bytes,0,tmp_bytes,0, pinArray.length);
    this.donglePassKey = tmp_bytes;
    this.preferences = preferences;

    Hex.toHex(new ByteArray(dongleCertificate),true);
    Hex.toHex(new ByteArray(donglePassKey),true);
  }



  public static GenericMomeDongle createGenericMomeDongle(byte[] dongleMac, byte[] dongleCertificate, String pin, SharedPreferences preferences) {
    return new GenericMomeDongle(dongleMac, dongleCertificate, pin, preferences);
  }

  @Override
  public ByteArray getDongleMAC() {
    return new ByteArray(dongleMac);
  }

  @Override
  public ByteArray getDongleCertificate() {
    return new ByteArray(dongleCertificate);
  }

  @Override
  public byte[] getProductionPlantPublicKey() {
    return new byte[32];
  }

  @Override
  public byte[] getPairingPublicKey() {
    // A missing entry is logged together with toString and reported as null, so callers must
    // handle null. Flag 0 is Base64.DEFAULT, and text that is not valid Base64 makes decode throw
    // IllegalArgumentException.
    final String information = this.preferences.getString(PUBLIC_KEY_PREFIX, null);
    if (information == null) {
      String errorString = "Error with missing pairing public key from GenericMomeDongle: " + this.toString();
      Timber.e(errorString, new Object[0]);
      return  null;
    } else {
      return Base64.decode(information, 0);
    }
  }

  @Override
  public byte[] getPairingPrivateKey() {
    // This uses the same lookup as the public key but reads the PRIVATE_KEY_PREFIX entry. A
    // missing entry is logged and returns null.
    final String information = this.preferences.getString(PRIVATE_KEY_PREFIX, null);
    if (information == null) {
      String errorString = "Error with missing pairing private key from GenericMomeDongle: " + this.toString();
      Timber.e(errorString, new Object[0]);
      return  null;
    } else {
      return Base64.decode(information, 0);
    }
  }

  @Override
  public byte[] getDonglePassKey() {
    // The internal array itself is returned, so changes made by the caller alter the stored pass
    // key.
    return donglePassKey;
  }

  @Override
  public String toString() {
    // the pass key is derived from the pin and is not printed, as this text ends up in logs
    return "GenericMomeDongle{" +
      "dongleMac=" + Arrays.toString(dongleMac) +
      ", dongleCertificate=" + Arrays.toString(dongleCertificate) +
      ", donglePassKey=<hidden>" +
      "} " + super.toString();
  }
}
