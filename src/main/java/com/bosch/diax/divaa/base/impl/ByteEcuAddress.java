package com.bosch.diax.divaa.base.impl;

import com.bosch.diax.divaa.base.EcuAddress;

/**
 * ECU address of one byte (0x00 to 0xFF), as used by K-line and one-byte-addressed protocols.
 */
public class ByteEcuAddress implements EcuAddress {

    /** Address used when a result carries no ECU response. */
    public static final ByteEcuAddress DEFAULT = new ByteEcuAddress(0x00);

    /** Address of a sender that is not known (no answer). */
    public static final ByteEcuAddress UNKNOWN = new ByteEcuAddress(0xFF);

    /** No address at all; the same as UNKNOWN. */
    public static final ByteEcuAddress NONE = UNKNOWN;

    /** No address at all; the same as UNKNOWN. */
    public static final ByteEcuAddress NO_ADDRESS = UNKNOWN;

    /** The address, 0 to 255. */
    public int address;

    public ByteEcuAddress(int address) {
        // Keeps only the low 8 bits: 0x113 becomes 0x13, and -1 becomes 0xFF, the same value as
        // UNKNOWN.
        this.address = address & 0xFF;
    }

    /** Addresses of any other EcuAddress type compare as if they were 0. */
    @Override
    public int compareTo(EcuAddress o) {
        int other = (o instanceof ByteEcuAddress) ? ((ByteEcuAddress) o).address : 0;
        return Integer.compare(this.address, other);
    }

    /** Printed as lowercase hex with a "$" prefix, e.g. 0x13 prints as "$13". */
    @Override
    public String toString() {
        // There is no zero padding: 0x05 prints as "$5" and 0xFF as "$ff".
        return "$" + Integer.toHexString(this.address);
    }

    @Override
    public int hashCode() {
        // Depends only on address, matching equals.
        return 31 + this.address;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Because of the getClass check, a subclass instance never equals a ByteEcuAddress with
        // the same address.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.address == ((ByteEcuAddress) obj).address;
    }
}
