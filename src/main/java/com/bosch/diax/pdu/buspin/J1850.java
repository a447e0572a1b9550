/*
 * Describes one fixed bus-plus/bus-minus pin pair that no caller can set. Because both fields are
 * constants and there is no constructor taking arguments, every instance prints, hashes and
 * compares the same, so any two J1850 objects are equal.
 */
package com.bosch.diax.pdu.buspin;

/**
 * J1850 specific pins.
 *
 */
public class J1850 {
    
    /** The bus plus. */
    private final Integer busPlus = 2;
    
    /** The bus minus. */
    private final Integer busMinus = 10;

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "J1850 [busPlus=" + busPlus + ", busMinus=" + busMinus + "]";
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // busMinus is hashed before busPlus. With 10 and 2 this is 31*1+10=41, then 31*41+2=1273,
        // the hash of every instance.
        result = prime * result + ((busMinus == null) ? 0 : busMinus.hashCode());
        result = prime * result + ((busPlus == null) ? 0 : busPlus.hashCode());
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
        // Exact class comparison, so a subclass instance is never equal to a J1850 even with the
        // same pins.
        if (getClass() != obj.getClass())
            return false;
        J1850 other = (J1850) obj;
        // Fields are compared in the same order as in hashCode: busMinus first, then busPlus.
        if (busMinus == null) {
            if (other.busMinus != null)
                return false;
        } else if (!busMinus.equals(other.busMinus))
            return false;
        if (busPlus == null) {
            if (other.busPlus != null)
                return false;
        } else if (!busPlus.equals(other.busPlus))
            return false;
        return true;
    } 

}
