package com.bosch.diax.pdu.vci.leopard.utils;

import java.nio.charset.StandardCharsets;

/**
 * Checksum of a VCI text message, sent in front of it to firmware before 0x40800.
 */
public final class Checksum {

    private Checksum() {
    }

    /**
     * @return the sum of the message's UTF-8 bytes modulo 256 as two upper-case hex digits
     */
    public static String calculate(final String content) {
        int sum = 0;
        for (byte b : content.getBytes(StandardCharsets.UTF_8)) {
            // Masking counts each byte as 0 to 255, so byte 0x41 plus byte 0xFF sums to 0x140,
            // which gives 40.
            sum += b & 0xFF;
        }
        return String.format("%02X", sum & 0xFF);
    }
}
