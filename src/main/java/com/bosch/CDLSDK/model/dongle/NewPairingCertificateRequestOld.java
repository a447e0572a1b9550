/*
 * Marked deprecated, this Gson payload sends the whole dongle certificate as one hex string, along
 * with the phone's own MAC, where NewPairingCertificateRequest splits the certificate into parts.
 * Phone details come from Build in field initializers, which run before the constructor body.
 */
package com.bosch.CDLSDK.model.dongle;

import android.os.Build;

import com.bosch.CDLSDK.android.mome.MomeDongle;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.util.Hex;
import com.google.gson.annotations.Expose;

@Deprecated()
public class NewPairingCertificateRequestOld {

    @Expose
    private String publicKey;
    @Expose
    private String appMac;
    @Expose
    private String dongleCertificate;
    @Expose
    private String dongleMac;
    @Expose
    private String pairingPasskey;
    @Expose
    private String appPublicKey;

    /**
     * Joins three Build values with slashes: brand "x", product "y" and device "z" give "x/y/z".
     */
    @Expose
    private String smartphoneModel =
            Build.BRAND + '/' + Build.PRODUCT + '/' + Build.DEVICE;
    /**
     * Holds the release name with an "Android " prefix, not the API level number used by the newer
     * request.
     */
    @Expose
    private String osVersion = "Android " + Build.VERSION.RELEASE;
    @Expose
    private String serialNumber = Build.SERIAL;

    public NewPairingCertificateRequestOld(MomeDongle momeDongle, String pin) {

        // The phone MAC is hex-encoded straight from getPhoneMAC, while the certificate and dongle
        // MAC below are first copied out of their ByteArray wrappers.
        this.appMac = toHexString(momeDongle.getPhoneMAC());

        ByteArray certBA = momeDongle.getDongleCertificate();
        byte[] certBytes = new byte[certBA.length];
        System.arraycopy(certBA.bytes, 0, certBytes, 0, certBA.length);
        this.dongleCertificate = toHexString(certBytes);

        ByteArray macBA = momeDongle.getDongleMAC();
        byte[] macBytes = new byte[macBA.length];
        System.arraycopy(macBA.bytes, 0, macBytes, 0, macBA.length);

        this.dongleMac = toHexString(macBytes);

        this.pairingPasskey = pin;

        this.appPublicKey = toHexString(momeDongle.getPairingPublicKey());
    }

    private static String toHexString(byte[] array) {
        return Hex.toHex(new ByteArray(array), false);
    }

    public String getAppMac() {
        return appMac;
    }

    public String getDongleCertificate() {
        return dongleCertificate;
    }

    public String getDongleMac() {
        return dongleMac;
    }

    public String getPairingPasskey() {
        return pairingPasskey;
    }

    public String getAppPublicKey() {
        return appPublicKey;
    }

}
