/*
 * Mutable Gson model of a dongle record that nests a DongleModel and a Firmware. Every field is
 * marked @Expose and has a getter and a setter, so values filled by Gson can be overwritten later.
 */
package com.bosch.CDLSDK.model.dongle;

import com.google.gson.annotations.Expose;

/**
 * <p>Data structure for dongle settings</p>
 */
public class Dongle {

    /**
     * dongleId is a primitive long, so it reads 0 when the JSON lacks it, while the object fields
     * stay null.
     */
    @Expose
    private long dongleId;
    @Expose
    private DongleModel model;
    @Expose
    private String mac;

    @Expose
    private String certificate;
    @Expose
    private String pairingPasskey;

    public long getDongleId() {
        return dongleId;
    }

    public void setDongleId(long dongleId) {
        this.dongleId = dongleId;
    }

    public DongleModel getModel() {
        return model;
    }

    public void setModel(DongleModel model) {
        this.model = model;
    }

    public String getMac() {
        return mac;
    }

    public void setMac( String mac) {
        this.mac = mac;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getPairingPasskey() {
        return pairingPasskey;
    }

    public void setPairingPasskey(String pairingPasskey) {
        this.pairingPasskey = pairingPasskey;
    }

    /**
     * Null when the response has no firmware; Firmware.isFirmwareValidForFlashing accepts null, so
     * this getter's result can be passed to it directly.
     */
    @Expose
    private Firmware currentFirmware;

    public Firmware getCurrentFirmware() {
        return currentFirmware;
    }

    public void setCurrentFirmware(Firmware currentFirmware) {
        this.currentFirmware = currentFirmware;
    }

    /**
     * The nested model and firmware print through their own toString methods, and null fields
     * print as null.
     */
    @Override
    public String toString() {
        return "Dongle{" +
                "dongleId=" + dongleId +
                ", model=" + model +
                ", mac='" + mac + '\'' +
                ", certificate='" + certificate + '\'' +
                ", pairingPasskey='" + pairingPasskey + '\'' +
                ", currentFirmware=" + currentFirmware +
                '}';
    }
}
