/*
 * Immutable Gson payload for a new pairing certificate request, built either from nine ready
 * strings or from a MomeDongle and a PIN. The second constructor slices the dongle certificate
 * bytes into nonce, public key and signature hex strings. It also hex-encodes the dongle MAC and
 * the app's pairing key, and takes phone details from android.os.Build.
 */
package com.bosch.CDLSDK.model.dongle;

import android.os.Build;

import com.bosch.CDLSDK.android.mome.MomeDongle;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.util.Hex;
import com.google.gson.annotations.Expose;

public class NewPairingCertificateRequest {

    @Expose
    private final String dongleSignature;
    @Expose
    private final String dongleNonce;
    @Expose
    private final String donglePublicKey;
    @Expose
    private final String dongleMac;
    @Expose
    private final String donglePin;
    @Expose
    private final String dongleSerialNumber;
    @Expose
    private final String appPublicKey;

    @Expose
    private final String phoneOsVersion;
    @Expose
    private final String phoneModel;

    public NewPairingCertificateRequest(String dongleSignature, String dongleNonce, String donglePublicKey, String dongleMac, String donglePin, String dongleSerialNumber, String appPublicKey, String phoneOsVersion, String phoneModel) {
        this.dongleSignature = dongleSignature;
        this.dongleNonce = dongleNonce;
        this.donglePublicKey = donglePublicKey;
        this.dongleMac = dongleMac;
        this.donglePin = donglePin;
        this.dongleSerialNumber = dongleSerialNumber;
        this.appPublicKey = appPublicKey;
        this.phoneOsVersion = phoneOsVersion;
        this.phoneModel = phoneModel;
    }

    public NewPairingCertificateRequest(MomeDongle momeDongle, String pin) {
        // The certificate bytes are copied into a fresh array and rewrapped, so the slices below
        // are cut from this constructor's own copy.
        ByteArray certBA = momeDongle.getDongleCertificate();
        byte[] certBytes = new byte[certBA.length];
        System.arraycopy(certBA.bytes, 0, certBytes, 0, certBA.length);
        certBA = new ByteArray(certBytes);

        // The slices use an exclusive end, as for the nonce below, so bytes 56 to 79 (24 bytes)
        // form the signature, right after the 32-byte public key.
        String tmp = Hex.toHex(new ByteArray(certBA.copyOfRange( 56, 80 )), false);
        this.dongleSignature = tmp;

        // Bytes 0 to 23 give the nonce and bytes 24 to 55 (32 bytes) give the public key.
        tmp = Hex.toHex(new ByteArray(certBA.copyOfRange( 0, 24 )), false);
        this.dongleNonce = tmp;

        tmp = Hex.toHex(new ByteArray(certBA.copyOfRange( 24, 56 )), false);
        this.donglePublicKey = tmp;

        // The MAC is copied the same way but not rewrapped, since toHexString wraps the plain
        // array itself.
        ByteArray macBA = momeDongle.getDongleMAC();
        byte[] macBytes = new byte[macBA.length];
        System.arraycopy(macBA.bytes, 0, macBytes, 0, macBA.length);

        this.dongleMac = toHexString(macBytes);

        this.donglePin = pin;

        // This constructor leaves the serial number null in every case, so only the nine-argument
        // constructor can supply one.
        this.dongleSerialNumber = null;

        // The pairing public key is hex-encoded straight from the returned array, with no copy as
        // made for the certificate and MAC.
        this.appPublicKey = toHexString(momeDongle.getPairingPublicKey());

        // The OS version is the numeric API level, so API level 30 gives "30", not a release name.
        this.phoneOsVersion = String.valueOf(Build.VERSION.SDK_INT);
        this.phoneModel = Build.MODEL;
    }

    /**
     * Used for the MAC and the app key; it passes the same false flag to Hex.toHex as the
     * certificate slices, so all hex fields share one format.
     */
    private static String toHexString(byte[] array) {
        return Hex.toHex(new ByteArray(array), false);
    }

    public String getDongleSignature() {
        return dongleSignature;
    }

    public String getDongleNonce() {
        return dongleNonce;
    }

    public String getDonglePublicKey() {
        return donglePublicKey;
    }

    public String getDongleMac() {
        return dongleMac;
    }

    public String getDonglePin() {
        return donglePin;
    }

    public String getDongleSerialNumber() {
        return dongleSerialNumber;
    }

    public String getAppPublicKey() {
        return appPublicKey;
    }

    public String getPhoneOsVersion() {
        return phoneOsVersion;
    }

    public String getPhoneModel() {
        return phoneModel;
    }
}
