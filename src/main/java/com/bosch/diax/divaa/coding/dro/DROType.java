/*
 * Value tags for DRO; isComplex treats the two COMPLEX kinds as complex.
 */
package com.bosch.diax.divaa.coding.dro;

public enum DROType {
    NONE,
    UNKNOWN,
    INTEGER,
    STRING,
    COMPLEX_LOOP,
    COMPLEX_MUX,
    BYTEARRAY;
}
