package com.bosch.CDLSDK.model.dongle;

import com.google.gson.annotations.Expose;

/**
 * Firmware model class
 */
public class Firmware {

    @Expose
    private String contentId;
    @Expose
    private String version;
    @Expose
    private String contentP0;
    @Expose
    private String contentP1;
    @Expose
    private boolean defaultFirmware;

    /**
     * Makes sure that firmware can be used for dongle update.
     *
     * @return true if the firmware is present and has a content id. False otherwise
     */
    public static boolean isFirmwareValidForFlashing(Firmware firmware) {
        // A version or content parts are not checked; only a non-null content id counts.
        return firmware != null && firmware.getContentId() != null;
    }

    public String getContentId() {
        return contentId;
    }

    /**
     * Firmware version
     */
    public String getVersion() {
        return version;
    }

    public String getContentP0() {
        return contentP0;
    }

    public String getContentP1() {
        return contentP1;
    }

    public boolean isDefaultFirmware() {
        return defaultFirmware;
    }

    @Override
    public String toString() {
        return "Firmware{" +
                "contentId='" + contentId + '\'' +
                ", version='" + version + '\'' +
                ", contentP0='" + contentP0 + '\'' +
                ", contentP1='" + contentP1 + '\'' +
                ", defaultFirmware=" + defaultFirmware +
                '}';
    }
}
