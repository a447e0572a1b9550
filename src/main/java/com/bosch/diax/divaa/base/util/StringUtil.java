/*
 * String helpers: a 31-based hash, byte-to-text decoding with ISO-8859-1, and null-safe trimming.
 */
package com.bosch.diax.divaa.base.util;

import java.io.UnsupportedEncodingException;

public final class StringUtil {
    public static int hash(String str) {
        int h = 0;
        char[] buffer = str.toCharArray();
        int off = 0;

        // Same formula as String.hashCode: "ab" gives 97 * 31 + 98 = 3105. A null string throws
        // NullPointerException.
        for(int len = str.length(); len > 0; --len) {
            h = 31 * h + buffer[off++];
        }

        return h;
    }

    public static String bytesToString(byte[] bytes) {
        try {
            // ISO-8859-1 maps each byte to one char, and every Java platform supports it, so the
            // catch branch is not expected to run.
            return bytes == null ? null : new String(bytes, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static String bytesToString(byte[] bytes, int offset, int length) {
        try {
            return new String(bytes, offset, length, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static String trimToEmpty(String s) {
        return s != null ? s.trim() : "";
    }
}
