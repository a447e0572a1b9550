package com.bosch.diax.pdu.vci.leopard;

/**
 * The firmware class, which provides methods to interact with the VCI firmware version.
 */
public final class Firmware {

    /**
     * Parse the version received from firmware.
     *
     * @param versionReceivedFromFirmware
     *            the version string received from firmware.
     * @return the firmware version parsed as hexadecimal, or 0 if it cannot be parsed
     */
    public static int parseVersion(String versionReceivedFromFirmware) {
        if (versionReceivedFromFirmware != null) {
            // Dots are removed and the remaining digits read as hex, for example "1.02.03" gives
            // "10203".
            String versionInHex = versionReceivedFromFirmware.trim().replace(".", "");
            // A four-digit version gets a 00 suffix, so "12.34" becomes 0x123400 and compares
            // correctly with six-digit versions.
            if (versionInHex.length() == 4) {
                versionInHex += "00";
            }
            try {
                // For example "01.02.03" gives 0x010203, which is 66051.
                return Integer.parseInt(versionInHex, 16);
            } catch (NumberFormatException e) {
                // Non-hex input gives 0, the same result as null, so 0 means unknown.
                return 0;
            }
        }
        return 0;
    }

}
