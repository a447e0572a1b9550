package com.bosch.CDLSDK.tools;

import java.util.UUID;

/**
 * Class which holds static methods for some basic operations.
 */
public class Tools {

    /**
     * Generates a Universally Unique ID (UUID).
     * The string contains a generated UUID and a timestamp, which are separated by "_". The timestamp
     * is a Number in Milliseconds since January 1, 1970 UTC.
     *
     * @return the generated Universally Unique ID string
     */
    public static String getUUID() {
        // The trailing millisecond timestamp gives the string a creation time; a typical result
        // looks like "<uuid>_1700000000000".
        UUID uuid = UUID.randomUUID();
        return uuid.toString() + "_" + System.currentTimeMillis();
    }

}
