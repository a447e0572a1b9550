/*
 * Holds the high-side and low-side pin numbers as an unchangeable pair, either of which may be
 * null. toString, hashCode and equals all read the same two fields in the same order, so instances
 * with equal pins act as the same key in hash-based collections.
 */
package com.bosch.diax.pdu.buspin;

/**
 * The Class CAN.
 */
public class CAN {

    /** The hi. */
    private final Integer hi;
    
    /** The lo. */
    private final Integer lo;

    
    /**
     * CAN specific pins.
     *
     * @param hi High Side
     * @param lo Low Side
     */
    public CAN(Integer hi, Integer lo) {
        // Stored as given with no range or null check; a null pin is carried through to the other
        // methods.
        this.hi = hi;
        this.lo = lo;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "CAN [hi=" + hi + ", lo=" + lo + "]";
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null pin adds 0. Integer hashes to its own value, so hi=6, lo=14 gives 31*1+6=37, then
        // 31*37+14=1161.
        result = prime * result + ((hi == null) ? 0 : hi.hashCode());
        result = prime * result + ((lo == null) ? 0 : lo.hashCode());
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing exact classes means an instance of a subclass never equals a CAN, which keeps
        // equals symmetric.
        if (getClass() != obj.getClass())
            return false;
        CAN other = (CAN) obj;
        // A null hi matches only another null hi; otherwise Integer.equals compares values.
        if (hi == null) {
            if (other.hi != null)
                return false;
        } else if (!hi.equals(other.hi))
            return false;
        if (lo == null) {
            if (other.lo != null)
                return false;
        } else if (!lo.equals(other.lo))
            return false;
        return true;
    }
}
