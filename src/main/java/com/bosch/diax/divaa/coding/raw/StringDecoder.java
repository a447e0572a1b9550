package com.bosch.diax.divaa.coding.raw;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.perf.PM;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;

/**
 * Utility class to decode various {@link ByteArray}s to Strings (BCD and ASCII).
 *
 */
public final class StringDecoder {

    /** Helper array for converting decimal to hex. */
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
            'E', 'F' };

    /**
     * Decode Bcd string.
     *
     * @param in
     *            the ByteArray
     * @return String
     */
    public static String decodeBcd(final ByteArray in) {
        // Every byte becomes two hex digits, so an empty input gives an empty string.
        return decodeHexString(in, in.length);
    }

    /**
     * Decode hex string. Optimized version using a byte as lookup and keeping track of the position in destString.
     *
     * @param bytes
     *            the {@link ByteArray}
     * @param length
     *            the length of the array
     * @return String
     */
    @SuppressWarnings("checkstyle:MagicNumber")
    private static String decodeHexString(final ByteArray bytes, final int length) {

        PM.start("Encoding.BCDStringDecode");
        final int newLength = length * 2;
        try {
            final char[] destString = new char[newLength];

            int pos = 0;
            final char[] buf = new char[2];

            for (int x = 0; x < length; x++) {
                final int v = bytes.byteAt(x);
                // Masking the high nibble keeps the index in 0..15 even if byteAt returns a
                // sign-extended value.
                buf[0] = HEX_DIGITS[v >> 4 & 0xf];
                buf[1] = HEX_DIGITS[v & 0xf];

                destString[pos++] = buf[0];
                destString[pos++] = buf[1];
            }
            return new String(destString);
        } finally {
            PM.stop("Encoding.BCDStringDecode");
        }
    }

    /**
     * Decode a String using a given Charset. like UTF-8 or other...
     *
     * @param in
     *            The ByteArray
     * @param charset
     *            the charset to decode the String
     * @return the decoded String
     * @throws CharacterCodingException
     *             If decoding fails
     */
    public static String decodeString(final ByteArray in, final String charset) throws CharacterCodingException {
        PM.start("Encoding.ASCIIStringDecode");
        try {
            int newLength = in.length;

            // Find zero byte and do not decode anything from it on
            for (int i = 0; i < in.length; i++) {
                // A zero byte ends the text; e.g. 'A','B',0,'C' decodes only "AB", and a leading
                // zero gives an empty string.
                if (in.byteAt(i) == 0x0) {
                    newLength = i;
                    break;
                }
            }
            // A fresh CharsetDecoder reports malformed input as CharacterCodingException instead
            // of replacing it; an unknown charset name throws from forName.
            return Charset.forName(charset).newDecoder().decode(ByteBuffer.wrap(in.copyOfRange(0, newLength)))
                    .toString();
        } finally {
            PM.stop("Encoding.ASCIIStringDecode");
        }
    }

}
