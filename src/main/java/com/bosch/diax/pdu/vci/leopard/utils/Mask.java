package com.bosch.diax.pdu.vci.leopard.utils;

/**
 * Helper functions for masks.
*/
public final class Mask {

    /**
     * Apply mask on flags. This method compares flags and mask with XNOR and thus ...
     * <ul>
     * <li>copies bits from flags to the result, when the corresponding bit in mask is set</li>
     * <li>inverts bits from flags to the result, when the corresponding bit in mask is not set</li>
     * </ul>
     * The result is then limited to the bits set in delta. If mask is not positive, delta is returned unchanged.
     */
    public static int applyMask(final int flags, final int mask, final int delta) {
        // Zero and negative masks both count as not positive, so a mask with the sign bit set
        // skips the XNOR step entirely.
        if (mask <= 0) {
            return delta;
        }

        // Example: flags 0b1010, mask 0b1100 gives XNOR 0b...1001, and delta 0b1111 keeps 0b1001.
        return (~(flags ^ mask)) & delta;
    }

}
