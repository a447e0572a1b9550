/*
 * Read-only Gson model of a pairing certificate that nests a full Dongle. Apart from the id
 * constructor, values arrive only through Gson, and getters return them as stored.
 */
package com.bosch.CDLSDK.model.dongle;

import com.google.gson.annotations.Expose;

/**
 * Pairing certificate model class
 */
public class PairingCertificate {
    //all values are nullable!

    @Expose
    private String pairingId;
    @Expose
    private Dongle pairDongle;
    @Expose
    private String appMac;
    @Expose
    private String publicKey;
    @Expose
    private String content;

    public PairingCertificate() {
    }

    /**
     * Builds an instance with only the id set; the dongle, MAC, key and content stay null.
     */
    public PairingCertificate(String pairingId) {
        this.pairingId = pairingId;
    }

    public String getPairingId() {
        return pairingId;
    }

    public Dongle getPairDongle() {
        return pairDongle;
    }

    public String getAppMac() {
        return appMac;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getContent() {
        return content;
    }

    /**
     * pairDongle prints through Dongle.toString, so the dongle's nested model and firmware appear
     * inline in this text.
     */
    @Override
    public String toString() {
        return "PairingCertificate{" +
                "pairingId='" + pairingId + '\'' +
                ", pairDongle=" + pairDongle +
                ", appMac='" + appMac + '\'' +
                ", publicKey='" + publicKey + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
