package com.bosch.diax.divaa.coding.raw;

/**
 * Enum for Byte Order Encoding.
 *
 */
public enum ByteOrder {

    /** Big Endian. */
    BIG_ENDIAN,

    /** Little Endian. */
    LITTLE_ENDIAN,
}
