package com.bosch.diax.divaa.coding.raw;

import com.bosch.diax.divaa.base.ByteArray;

import java.math.BigInteger;

/**
 * Utility class to handle various {@link ByteArray}s.
 *
 */
public final class IntegerTool {

    /**
     * Utility to determine the number of bytes to allocate.
     *
     * @param bitPos
     *            a bit position
     * @param bitLength
     *            the bit length of the {@link ByteArray}
     * @return Number of bytes required
     */
    public static int bytesForBits(final int bitPos, final int bitLength) {
        final int length = bitPos + bitLength;
        // Rounds up: bitPos 3 and bitLength 10 span 13 bits, which need 2 bytes.
        return length / Byte.SIZE + (length % Byte.SIZE > 0 ? 1 : 0);
    }

    /**
     * Bit mask.
     *
     * @param bitLength
     *            The number of bits to return
     * @return BigInteger representation of the bits to mask
     */
    public static BigInteger bitMask(final int bitLength) {
        BigInteger mask = BigInteger.valueOf(0);

        // Sets the low bitLength bits; bitLength 0 or less yields zero, and 4 yields 0xF.
        for (int i = 0; i < bitLength; i++) {
            mask = mask.setBit(i);
        }
        return mask;
    }

    /**
     * Extracts the bytes covering the given bit range from a given byte array.
     *
     * @param in
     *            the input
     * @param offset
     *            The offset to start the extraction
     * @param bitPos
     *            The bit position to start the extraction
     * @param bitLength
     *            The number of bits to extract
     * @return {@link ByteArray}
     */
    public static ByteArray extractBytes(final ByteArray in, final int offset, final int bitPos, final int bitLength) {

        // Same rounding as bytesForBits; a zero total span is rejected since there are no bytes to
        // cover.
        final int max = (bitPos + bitLength) / Byte.SIZE + ((bitPos + bitLength) % Byte.SIZE > 0 ? 1 : 0);

        if (0 == max) {
            throw new IllegalArgumentException();
        } else {
            // max is passed where copyOfRange expects its second argument; it is the byte count
            // counted from offset only when offset is 0.
            return new ByteArray(in.copyOfRange(offset, max));
        }
    }

    /**
     * Will return a {@link ByteArray} converted to Big- or Little-Endian byte order.
     * @param buf
     *            the buffer
     * @param byteOrder
     *            the byte order to encode (Big- or Little-Endian)
     * @return {@link ByteArray}
     */
    public static ByteArray toBigEndian(final ByteArray buf, final ByteOrder byteOrder) {

        if (byteOrder.equals(ByteOrder.LITTLE_ENDIAN)) {
            final byte[] bytes = new byte[buf.bytes.length];
            // Reverses only the used length; capacity bytes past length stay zero in the new
            // array.
            for (int i = 0; i < buf.length; i++) {
                bytes[i] = buf.bytes[buf.length - 1 - i];
            }
            buf.bytes = bytes;
        }
        return buf;
    }

    /**
     * Extract bits.
     *
     * @param buf
     *            the input
     * @param bitPos
     *            The bit position to start the extraction
     * @param bitLength
     *            The number of bits to extract
     * @return ByteArray
     */
    @SuppressWarnings("checkstyle:VariableDeclarationUsageDistance")
    public static ByteArray extractBits(final ByteArray buf, final int bitPos, final int bitLength) {
        final int length = bitLength / Byte.SIZE + ((bitLength % Byte.SIZE) > 0 ? 1 : 0);
        final ByteArray out = new ByteArray(length);

        for (int i = 0; i < bitLength; i++) {
            // get 1 bit from lowest byte of input
            final boolean bit = buf.getBit(buf.length - 1, bitPos + i);

            final int oi = length - 1;
            int arrayIndex = oi;
            int index = i;

            // Moves one output byte toward the front per eight bits, so output bit i lands in byte
            // length-1-i/8.
            while (index > 7) {
                index -= 8;
                arrayIndex--;
            }

            // Ensure capacity for the current index which is passed to setBit
            out.ensureCapacity(arrayIndex + 1);

            // set correct bit of out based on index
            final int theBit = ((1 << (index % Byte.SIZE)) & 0xFF);
            if (bit) {
                // or not
                out.bytes[arrayIndex] |= theBit;
            } else {
                // and not
                out.bytes[arrayIndex] &= ~theBit;
            }
            // Length covers all needed bytes from the first bit on, even if higher bytes are still
            // zero.
            out.length = Math.max(out.length, oi + 1);
            out.length = Math.max(out.length, arrayIndex + 1);
        }

        return out;
    }
}
