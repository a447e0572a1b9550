package com.bosch.diax.divaa.coding.raw;

/**
 * Information whether an integer is unsigned, signed using one's complement or signed using two's complement.
 *
 */
public enum Signed {

    /** Unsigned value. */
    UNSIGNED,

    /** Signed in one's complement. */
    SIGNED_ONE_COMPLEMENT,

    /** Signed in two's complement. */
    SIGNED_TWO_COMPLEMENT
}
