package com.bosch.diax.divaa.coding.raw;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.perf.PM;

import java.math.BigInteger;

/**
 * IntegerEncoder to encode the bits to ByteArray.
 *
 */
public final class IntegerEncoder {

    /**
     * Sets the corresponding bit in a ByteArray.
     *
     * @param buf
     *            the {@link ByteArray}
     * @param byteOffset
     *            the byte offset within the ByteArray
     * @param bitPos
     *            the bit position within the Byte defined by byteOffset that shall be set to 1
     * @return the modified ByteArray
     */
    private static ByteArray setBit(final ByteArray buf, final int byteOffset, final int bitPos) {
        if (bitPos < 0) {
            throw new IllegalArgumentException("Bitpos must not be negative " + bitPos);
        } else if (bitPos > Byte.SIZE - 1) {
            throw new IllegalArgumentException("Bitpos must not be greather than " + (Byte.SIZE - 1) + " but is "
                    + bitPos);
        }

        // The modulo is redundant given the range check above; the OR keeps the other bits of the
        // byte.
        buf.orByte(byteOffset, (1 << (bitPos % Byte.SIZE)));
        return buf;
    }

    /**
     * Writes the value in big-endian byte order to the buffer starting at offset, growing the buffer as needed.
     *
     * @param buffer
     *            the buffer
     * @param offset
     *            the offset where integer should be written
     * @param length
     *            the number of bits to write
     * @param value
     *            the value to be stored at offset
     */

    private static void writeBigEndian(final ByteArray buffer, final int offset, final int length,
            final BigInteger value) {
        // Lengths 8, 16, 24 and 32 are unrolled; each byte grows capacity first and then raises
        // length so bytes already past it are kept.
        switch (length) {
            case Byte.SIZE:
                // Only the low eight bits are stored; higher bits of the value are silently
                // dropped.
                int bigendianValByte = value.intValue() & 0xFF;
                buffer.ensureCapacity(offset + 1);
                buffer.bytes[offset] = (byte) bigendianValByte;
                buffer.length = Math.max(buffer.length, offset + 1);
                break;
            case Short.SIZE:
                int bigendianValShort = value.intValue() & 0xFFFF;
                buffer.ensureCapacity(offset + 1);
                buffer.bytes[offset] = (byte) ((bigendianValShort >> Byte.SIZE) & 0xFF);
                buffer.length = Math.max(buffer.length, offset + 1);
                buffer.ensureCapacity(offset + 1 + 1);
                buffer.bytes[offset + 1] = (byte) (bigendianValShort & 0xFF);
                buffer.length = Math.max(buffer.length, offset + 1 + 1);
                break;
            // 32 / 2 + 8 is the 24-bit case.
            case Integer.SIZE / 2 + Byte.SIZE:
                int bigendianValInteger24bit = value.intValue() & 0xFFFFFF;
                buffer.ensureCapacity(offset + 1);
                buffer.bytes[offset] = (byte) ((bigendianValInteger24bit >> 2 * Byte.SIZE) & 0xFF);
                buffer.length = Math.max(buffer.length, offset + 1);
                buffer.ensureCapacity(offset + 1 + 1);
                buffer.bytes[offset + 1] = (byte) ((bigendianValInteger24bit >> Byte.SIZE) & 0xFF);
                buffer.length = Math.max(buffer.length, offset + 1 + 1);
                buffer.ensureCapacity(offset + 1 + 1 + 1);
                buffer.bytes[offset + 2] = (byte) (bigendianValInteger24bit & 0xFF);
                buffer.length = Math.max(buffer.length, offset + 1 + 1 + 1);
                break;
            case Integer.SIZE:
                int bigendianValInteger = value.intValue();

                buffer.ensureCapacity(offset + 1);
                // The unsigned shift avoids sign extension of the top byte, though the mask would
                // strip it anyway.
                buffer.bytes[offset] = (byte) ((bigendianValInteger >>> Integer.SIZE - Byte.SIZE) & 0xFF);
                buffer.length = Math.max(buffer.length, offset + 1);
                buffer.ensureCapacity(offset + 1 + 1);
                buffer.bytes[offset + 1] = (byte) ((bigendianValInteger >> 2 * Byte.SIZE) & 0xFF);
                buffer.length = Math.max(buffer.length, offset + 1 + 1);
                buffer.ensureCapacity(offset + 1 + 1 + 1);
                buffer.bytes[offset + 2] = (byte) ((bigendianValInteger >> Byte.SIZE) & 0xFF);
                buffer.length = Math.max(buffer.length, offset + 1 + 1 + 1);
                buffer.ensureCapacity(offset + 1 + 1 + 1 + 1);
                buffer.bytes[offset + 3] = (byte) (bigendianValInteger & 0xFF);
                buffer.length = Math.max(buffer.length, offset + 1 + 1 + 1 + 1);
                break;
            default:
                // Bits beyond the last whole byte are ignored; the caller only takes this path
                // when length is a multiple of eight.
                for (int i = 0; i < length / Byte.SIZE; i++) {
                    // Byte i takes value bits from length-8-8i upward; for 40 bits, byte 0 takes
                    // bits 32..39.
                    int bigendianVal = value.shiftRight(length - Byte.SIZE - i * Byte.SIZE).intValue() & 0xFF;
                    buffer.ensureCapacity(offset + i + 1);
                    buffer.bytes[offset + i] = (byte) bigendianVal;
                    buffer.length = Math.max(buffer.length, offset + i + 1);
                }

                break;
        }

    }

    /**
     * Writes the value in little-endian byte order to the buffer starting at offset, growing the buffer as needed.
     *
     * @param buffer
     *            the buffer
     * @param offset
     *            the offset where integer should be written
     * @param length
     *            the number of bits to write
     * @param value
     *            the value to be stored at offset
     */

    private static void writeLittleEndian(final ByteArray buffer, final int offset, final int length,
            final BigInteger value) {
        switch (length) {
            case Byte.SIZE:
                int littleendianValByte = value.intValue() & 0xFF;
                buffer.ensureCapacity(offset + 1);
                buffer.bytes[offset] = (byte) littleendianValByte;
                buffer.length = Math.max(buffer.length, offset + 1);
                break;
            case Short.SIZE:
                int littleendianValShort = value.intValue() & 0xFFFF;
                buffer.ensureCapacity(offset + 1);
                buffer.bytes[offset] = (byte) ((littleendianValShort) & 0xFF);
                buffer.length = Math.max(buffer.length, offset + 1);
                buffer.ensureCapacity(offset + 1 + 1);
                buffer.bytes[offset + 1] = (byte) ((littleendianValShort >> Byte.SIZE) & 0xFF);
                buffer.length = Math.max(buffer.length, offset + 1 + 1);
                break;
            case Integer.SIZE / 2 + Byte.SIZE:
                int littleendianValInteger24bit = value.intValue() & 0xFFFFFF;
                buffer.ensureCapacity(offset + 1);
                buffer.bytes[offset] = (byte) ((littleendianValInteger24bit) & 0xFF);
                buffer.length = Math.max(buffer.length, offset + 1);
                buffer.ensureCapacity(offset + 1 + 1);
                buffer.bytes[offset + 1] = (byte) ((littleendianValInteger24bit >> Byte.SIZE) & 0xFF);
                buffer.length = Math.max(buffer.length, offset + 1 + 1);
                buffer.ensureCapacity(offset + 1 + 1 + 1);
                buffer.bytes[offset + 2] = (byte) ((littleendianValInteger24bit >> 2 * Byte.SIZE) & 0xFF);
                buffer.length = Math.max(buffer.length, offset + 1 + 1 + 1);
                break;
            case Integer.SIZE:
                int littleendianValInteger = value.intValue();
                buffer.ensureCapacity(offset + 1);
                buffer.bytes[offset] = (byte) ((littleendianValInteger) & 0xFF);
                buffer.length = Math.max(buffer.length, offset + 1);
                buffer.ensureCapacity(offset + 1 + 1);
                buffer.bytes[offset + 1] = (byte) ((littleendianValInteger >> Byte.SIZE) & 0xFF);
                buffer.length = Math.max(buffer.length, offset + 1 + 1);
                buffer.ensureCapacity(offset + 1 + 1 + 1);
                buffer.bytes[offset + 2] = (byte) ((littleendianValInteger >> 2 * Byte.SIZE) & 0xFF);
                buffer.length = Math.max(buffer.length, offset + 1 + 1 + 1);
                buffer.ensureCapacity(offset + 1 + 1 + 1 + 1);
                buffer.bytes[offset + 3] = (byte) ((littleendianValInteger >>> Integer.SIZE - Byte.SIZE) & 0xFF);
                buffer.length = Math.max(buffer.length, offset + 1 + 1 + 1 + 1);
                break;
            default:
                for (int i = 0; i < length / Byte.SIZE; i++) {
                    // Byte i takes value bits 8i..8i+7, so the lowest byte lands at offset.
                    int littleendianVal = value.shiftRight(i * Byte.SIZE).intValue() & 0xFF;
                    buffer.ensureCapacity(offset + i + 1);
                    buffer.bytes[offset + i] = (byte) littleendianVal;
                    buffer.length = Math.max(buffer.length, offset + i + 1);
                }
                break;
        }

    }

    /**
     * Encodes a generic bit sequence.
     *
     * @param buf
     *            the buffer
     * @param offset
     *            The offset to start the encoding
     * @param bitPos
     *            The bit position to start the encoding
     * @param bitLength
     *            The number of bits to encode
     * @param value
     *            the value itself
     * @param byteOrder
     *            the byte order to encode (Big- or Little-Endian)
     */
    private static void encodeBits(final ByteArray buf, final int offset, final int bitPos, final int bitLength,
            final BigInteger value, final ByteOrder byteOrder) {
        // generic bit-oriented approach for less frequent cases
        // writes bit-wise from right to left

        switch (byteOrder) {
            // Little endian walks forward: bit i lands in byte offset + (i+bitPos)/8, e.g. bitPos
            // 6, i 3 gives offset+1, bit 1.
            case LITTLE_ENDIAN:
                for (int i = 0; i < bitLength; i++) {
                    final int byteOffset = offset + (i + bitPos) / Byte.SIZE;

                    if (value.testBit(i)) {
                        setBit(buf, byteOffset, (i + bitPos) % Byte.SIZE);
                    } else {
                        // OR with zero leaves the byte as is but touches it, so the buffer is
                        // grown for it; existing 1 bits are never cleared.
                        buf.orByte(byteOffset, 0);
                    }
                }
                break;
            case BIG_ENDIAN:
            default:
                // Big endian fills backward from the last covered byte; bitPos 4, bitLength 12
                // covers two bytes, so it starts at offset+1.
                int startByteOffset = IntegerTool.bytesForBits(bitPos, bitLength) + offset - 1;
                for (int i = 0; i < bitLength; i++) {
                    final int byteOffset = startByteOffset - (i + bitPos) / Byte.SIZE;

                    if (value.testBit(i)) {
                        setBit(buf, byteOffset, (i + bitPos) % Byte.SIZE);
                    } else {
                        buf.orByte(byteOffset, 0);
                    }
                }
                break;
        }
    }

    /**
     * Encode a {@link BigInteger}. Allows you to select between big- or little-endian byte orders.
     *
     * @param buf
     *            the buffer
     * @param offset
     *            The offset to start the encoding
     * @param bitPos
     *            The bit position to start the encoding
     * @param bitLength
     *            The number of bits to encode
     * @param value
     *            the value itself
     * @param byteOrder
     *            the byte order to encode (Big- or Little-Endian)
     * @param signed
     *            if the value should be encoded as signed integer and in which encoding
     * @return the byte array
     */
    public static ByteArray encode(final ByteArray buf, final int offset, final int bitPos, final int bitLength,
            final BigInteger value, final ByteOrder byteOrder, final Signed signed) {

        PM.start("Encoding.IntEncode");
        try {
            BigInteger encodeBigInt = value;
            // tmpBuf and buf are the same object; bits are set in place and buf is returned.
            ByteArray tmpBuf = buf;
            switch (signed) {

                case SIGNED_ONE_COMPLEMENT:
                case SIGNED_TWO_COMPLEMENT:
                    // Signed values are only supported for big-endian layout.
                    if (!byteOrder.equals(ByteOrder.BIG_ENDIAN)) {
                        throw new IllegalArgumentException(
                                "IntegerEncoder does not support signed LittleEndian yet");
                    }

                    // Big endian requires the startOffset to be the last byte of data to write
                    final int startByteOffset = IntegerTool.bytesForBits(bitPos, bitLength) + offset - 1;

                    // check whether the value is negative
                    final boolean isNegative = value.signum() == -1;

                    if (isNegative && signed == Signed.SIGNED_ONE_COMPLEMENT) {
                        // For 8 bits, -5 gives magnitude 5 masked, then not() is -6; its low seven
                        // bits 1111010 plus the sign bit make 0xFA, the one's complement of 5.
                        encodeBigInt = value.negate().and(IntegerTool.bitMask(bitLength)).not();
                    } else if (isNegative && signed == Signed.SIGNED_TWO_COMPLEMENT) {
                        // The extra add(1) turns the one's complement pattern into two's
                        // complement; for 8 bits, -5 writes 0xFB.
                        encodeBigInt = value.negate().and(IntegerTool.bitMask(bitLength)).not()
                                .add(BigInteger.valueOf(1));
                    }
                    // generic bit-oriented approach for less frequent cases
                    // writes bit-wise from right to left, all bits except the sign bit
                    for (int i = 0; i < bitLength - 1; i++) {
                        final int byteOffset = startByteOffset - (i + bitPos) / Byte.SIZE;

                        if (encodeBigInt.testBit(i)) {
                            tmpBuf = setBit(tmpBuf, byteOffset, (i + bitPos) % Byte.SIZE);
                        } else {
                            tmpBuf.orByte(byteOffset, 0);
                        }
                    }
                    // most significant bit indicates sign
                    final int byteOffset = startByteOffset - (bitLength - 1 + bitPos) / Byte.SIZE;

                    // The sign bit is set solely from the value's sign, not from encodeBigInt.
                    if (isNegative) {
                        setBit(tmpBuf, byteOffset, (bitLength - 1 + bitPos) % Byte.SIZE);
                    } else {
                        tmpBuf.orByte(byteOffset, 0);
                    }
                    break;
                case UNSIGNED:
                default:
                    // Byte-aligned unsigned values use the fast byte writers; anything else goes
                    // through per-bit writing, which can only set bits.
                    if (bitPos == 0 && bitLength % Byte.SIZE == 0) {
                        switch (byteOrder) {
                            case LITTLE_ENDIAN:
                                writeLittleEndian(buf, offset, bitLength, value);
                                break;
                            case BIG_ENDIAN:
                            default:
                                writeBigEndian(buf, offset, bitLength, value);
                                break;
                        }
                    } else {
                        // not byte-aligned, bit-wise encoding needed
                        encodeBits(buf, offset, bitPos, bitLength, value, byteOrder);
                    }
                    break;
            }
            return buf;
        } finally {
            PM.stop("Encoding.IntEncode");
        }
    }

}
