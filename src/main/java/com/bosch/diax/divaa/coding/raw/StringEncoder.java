package com.bosch.diax.divaa.coding.raw;

import com.bosch.diax.divaa.base.ByteArray;

import java.io.UnsupportedEncodingException;

/**
 * Utility class to encode Strings (BCD and charset based) into {@link ByteArray}s.
 *
 */
public final class StringEncoder {

    /**
     * Convert hex string.
     *
     * @param hexChar
     *            the char to be converted
     * @return value of converted char
     */
    @SuppressWarnings("checkstyle:MagicNumber")
    private static byte hexCharToNibble(final char hexChar) {
        // Accepts 0-9 and a-f in either case, so non-decimal digits are also encoded.
        byte value;
        if (hexChar >= '0' && hexChar <= '9') {
            value = (byte) (hexChar - '0');
        } else if (hexChar >= 'a' && hexChar <= 'f') {
            value = (byte) (hexChar - 'a' + 10);
        } else if (hexChar >= 'A' && hexChar <= 'F') {
            value = (byte) (hexChar - 'A' + 10);
        } else {
            throw new IllegalArgumentException("The character '" + hexChar + "' could not converted to BCD byte");
        }
        return value;
    }

    /**
     * Encode string as BCD.
     *
     * @param str
     *            the String to encode
     * @param buffer
     *            the buffer
     * @param offset
     *            The offset to start the encoding
     * @param bitLength
     *            The number of bytes to encode
     * @return the byte array with the string as BCD
     */
    @SuppressWarnings("checkstyle:MagicNumber")
    public static ByteArray encodeBcd(final String str, final ByteArray buffer, final int offset, final int bitLength) {

        final int length = str.length();
        int position = offset;
        // A single character with bitLength 1 is stored as one nibble in the low half of the byte,
        // e.g. "7" gives 0x07.
        if (length == 1 && bitLength == 1) {
            final byte valByte = hexCharToNibble(str.charAt(0));
            buffer.ensureCapacity(offset + 1);
            buffer.bytes[offset] = valByte;
            buffer.length = Math.max(buffer.length, offset + 1);
        } else if (length < bitLength << 1) {
            throw new IllegalArgumentException("Could not encode Bcd String to Required length bytes");
        } else {

            for (int i = 0; i < bitLength << 1; i += 2) {
                // The first character is the high nibble: "1A" becomes 0x1A.
                final int val = (hexCharToNibble(str.charAt(i)) << 4) | hexCharToNibble(str.charAt(i + 1));
                buffer.setByte(position++, val);
            }
        }

        return buffer;
    }

    /**
     * Encode as string.
     *
     * @param str
     *            the String to encode
     * @param buffer
     *            the buffer
     * @param offset
     *            The offset to start the encoding
     * @param charset
     *            the charset to encode
     * @param bitLength
     *            The number of bytes to encode
     * @throws UnsupportedEncodingException
     *             If the charset is not supported
     */
    public static void encodeString(final String str, final ByteArray buffer, final int offset, final String charset,
            final int bitLength) throws UnsupportedEncodingException {
        // A null string writes nothing and leaves the buffer unchanged.
        if (str != null) {
            final byte[] bytes = str.getBytes(charset);

            // Exactly bitLength bytes are copied; shorter encoded text throws
            // ArrayIndexOutOfBoundsException and longer text is cut, with no zero padding.
            for (int i = 0; i < bitLength; i++) {
                int byteOffset = offset + i;
                byte currentByte = bytes[i];
                buffer.ensureCapacity(byteOffset + 1);
                buffer.bytes[byteOffset] = currentByte;
                buffer.length = Math.max(buffer.length, byteOffset + 1);

            }
        }
    }
}
