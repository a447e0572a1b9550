package com.bosch.diax.darth.model.ecu.info;

/**
 * The model version of the data an ECU container was read from, "major.minor".
 */
public class DDOVersionInfo {
    public int major;
    public int minor;

    /** Parses "major.minor"; a missing or unreadable part stays 0. */
    public static DDOVersionInfo parse(final String version) {
        final DDOVersionInfo info = new DDOVersionInfo();
        if (version != null) {
            // split takes a regex, so the dot is escaped. "1.2.3" gives 1 and 2; further parts are
            // ignored.
            final String[] parts = version.trim().split("\\.");
            try {
                info.major = Integer.parseInt(parts[0]);
                if (parts.length > 1) {
                    // For "4.x", major is already 4 when this throws, so minor stays 0.
                    info.minor = Integer.parseInt(parts[1]);
                }
            } catch (final NumberFormatException e) {
                // keeps what was read so far
            }
        }
        return info;
    }
}
