package com.bosch.diax.pdu.vci.leopard.utils;

public final class Version {

    /**
     * Format a version string (e.g. "0.1.20.300"): each dot-separated part is parsed as a
     * hexadecimal number and written as a decimal with at least 2 digits (short parts are
     * filled with leading zeros). If a part can not be parsed, 2 times "-" is written instead.
     */
    public static String formatVersion(final String version) {
        final StringBuilder sb = new StringBuilder();
        // A version with no dots yields one part; an empty string yields one empty part, which
        // fails to parse and becomes "--".
        for (final String s : version.split("\\.")) {
            Integer value = null;
            try {
                // Parts are read as hex but printed as decimal, so "1A" becomes "26" and "5"
                // becomes "05".
                value = Integer.parseInt(s, 16);
            } catch (final NumberFormatException e) {
                // intentionally left blank
            }
            if (value == null) {
                sb.append("--");
            } else {
                sb.append(String.format("%02d", value));
            }
            sb.append(".");
        }
        // Drops the trailing dot appended after the last part.
        return sb.substring(0, sb.length() - 1);
    }

}
