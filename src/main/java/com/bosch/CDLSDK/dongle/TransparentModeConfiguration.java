/*
 * Keeps the current firmware string and checks whether a dotted firmware version is at least 4.9.
 */
package com.bosch.CDLSDK.dongle;

public class TransparentModeConfiguration {
    private String firmware;

    public void setCurrentFirmware(String firmware) {
        this.firmware = firmware;
    }

    public String getFirmware() {
        return this.firmware;
    }

    public boolean isFirmwareBiggerOrEqual4_9_0(String serverFw) {
        if (serverFw == null) {
            return true;
        }
        // Only strings with 5 or 6 dot-separated parts count. Others return false, while a null
        // input returns true.
        String[] newFw = serverFw.split("\\.");
        if (newFw.length != 5 && newFw.length != 6) {
            return false;
        }
        // Result is never used
        String[] versionPrefix = new String[2];
        versionPrefix[0] = newFw[0];
        // Parts two and three (zero-based) are taken as major and minor. For example, "a.b.4.9.0"
        // gives major 4 and minor 9, so the result is true; "a.b.4.8.0" gives false. A non-numeric
        // part throws NumberFormatException.
        int major = Integer.parseInt(newFw[2]);
        int minor = Integer.parseInt(newFw[3]);
        if (major > 4) {
            return true;
        }
        if (major == 4 && minor >= 9) {
            return true;
        }
        return false;
    }
}
