package com.bosch.diax.pdu.buspin;

/**
 * LSCAN specific pins.
 *
 */
public class LSCAN {
    
    /** The hi. */
    private final Integer hi;
    
    /** The lo. */
    private final Integer lo;

    /**
     * Instantiates a new LSCAN.
     *
     * @param hi the hi
     * @param lo the low pin
     */
    public LSCAN(Integer hi, Integer lo) {
        // Pins are stored as given; null is allowed and compares equal only to null.
        this.hi = hi;
        this.lo = lo;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "LSCAN [hi=" + hi + ", lo=" + lo + "]";
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Same scheme as CAN, so an LSCAN and a CAN with the same pins hash alike but are never
        // equal because of the class check.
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
        // Exact class match, not instanceof, so LSCAN never equals CAN despite identical fields.
        if (getClass() != obj.getClass())
            return false;
        LSCAN other = (LSCAN) obj;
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
