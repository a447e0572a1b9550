package com.bosch.diax.divaa.coding.raw;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.perf.PM;

import java.math.BigInteger;

/**
 * Utility class to decode various {@link ByteArray}s to integers.
 *
 */
public final class IntegerDecoder {

    /**
     * Decode.
     *
     * @param in
     *            the input
     * @param offset
     *            The offset to start the extraction
     * @param bitPos
     *            The bit position to start the extraction
     * @param bitLength
     *            The number of bits to decode
     * @param order
     *            the order of bytes (Big- or Little-Endian)
     * @return a BigInteger from the ByteArray
     */
    public static BigInteger decode(final ByteArray in, final int offset, final int bitPos, final int bitLength,
            final ByteOrder order) {
        return decode(in, offset, bitPos, bitLength, order, Signed.UNSIGNED);
    }

    /**
     * Decode.
     *
     * @param in
     *            the input
     * @param offset
     *            The offset to start the extraction
     * @param bitPos
     *            The bit position to start the extraction
     * @param bitLength
     *            The number of bits to decode
     * @param order
     *            the {@link ByteOrder} (Big- or Little-Endian)
     * @param signed
     *            whether and how signed integers should be decoded
     * @return a BigInteger from the ByteArray
     */
    public static BigInteger decode(final ByteArray in, final int offset, final int bitPos, final int bitLength,
            final ByteOrder order, final Signed signed) {

        PM.start("Encoding.IntDecode");
        try {

            // Zero is allowed for every argument; only negatives are rejected here, and
            // out-of-range offsets surface later from the ByteArray accessors.
            if (offset < 0 || bitPos < 0 || bitLength < 0) {
                throw new IllegalArgumentException("Integer decoding not allowed for negative arguments");
            }

            BigInteger res;

            // optimized for 8/16 bit values starting at a byte boundary
            if (bitPos == 0 && bitLength == 8) {
                // no masking/offset is needed
                res = BigInteger.valueOf(in.byteAt(offset));
            } else if (bitPos == 0 && bitLength == 16) {
                if (order.equals(ByteOrder.BIG_ENDIAN)) {
                    // The two bytes are combined as ints, so this assumes byteAt yields 0..255;
                    // e.g. 0x12, 0x34 gives 0x1234.
                    res = BigInteger.valueOf(in.byteAt(offset) << 8 | in.byteAt(offset + 1));
                } else {
                    // Little endian puts the low byte first, so offset+1 supplies the high eight
                    // bits; e.g. 0x34, 0x12 gives 0x1234.
                    res = BigInteger.valueOf(in.byteAt(offset + 1) << 8 | in.byteAt(offset));
                }
                // first case: special handling
                // if we have a single bit in a BigEndian buffer
            } else if (bitLength == 1 && order.equals(ByteOrder.BIG_ENDIAN)) {
                // Single bits in little-endian buffers fall through to the generic path below.
                res = in.getBit(offset, bitPos) ? BigInteger.ONE : BigInteger.ZERO;
                // second case: generic handling: we extract the necessary bytes, transform them to bigEndian,
                // extract the bits and create a bigInteger
            } else {
                // Order matters: bytes are cut out, reversed into big-endian, and only then are
                // the bits taken from the lowest byte.
                ByteArray extract = IntegerTool.extractBits(
                        IntegerTool.toBigEndian(IntegerTool.extractBytes(in, offset, bitPos, bitLength), order), bitPos,
                        bitLength);
                byte[] bigEndianBytes = new byte[extract.length];
                System.arraycopy(extract.bytes, 0, bigEndianBytes, 0, extract.length);
                // Signum 1 keeps the result non-negative, so a set top bit stays a magnitude bit
                // until the signed handling below.
                res = new BigInteger(1, bigEndianBytes);
            }

            // signed handling if requested
            switch (signed) {
                // With bitLength 0, testBit(-1) throws, so signed decoding needs at least one bit.
                case SIGNED_ONE_COMPLEMENT:
                    // check that sign bit is set
                    if (res.testBit(bitLength - 1)) {
                        // remove sign bit, flip all bits, assign sign again
                        res = res.not().and(IntegerTool.bitMask(bitLength)).negate();
                    }
                    break;
                // For 8 bits, 0xFF becomes 0xFE, is flipped to 0x01 under the mask and negated to
                // -1; 0x80 gives -128.
                case SIGNED_TWO_COMPLEMENT:
                    // check that sign bit is set
                    if (res.testBit(bitLength - 1)) {
                        // remove sign bit, subtract one, flip all bits, assign sign
                        res = res.subtract(BigInteger.valueOf(1)).not().and(IntegerTool.bitMask(bitLength)).negate();
                    }
                    break;
                default:
                    // not changed in any other case
                    break;
            }
            return res;
        } finally {
            PM.stop("Encoding.IntDecode");
        }
    }
}
