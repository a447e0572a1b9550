/*
 * Holds a bus-plus and a bus-minus pin number supplied by the caller, either of which may be null.
 * equals and hashCode both use the two fields, so two SAE objects with the same pins are
 * interchangeable as map keys.
 */
package com.bosch.diax.pdu.buspin;

/**
 * The Class SAE.
 */
public class SAE {

    /** The bus plus. */
    private final Integer busPlus;

    /** The bus minus. */
    private final Integer busMinus;

    /**
     * SAE specific pins.
     *
     * @param busPlus 
     * @param busMinus 
     */
    public SAE(Integer busPlus, Integer busMinus) {
        // No range or null check is made; the values are kept as passed.
        this.busPlus = busPlus;
        this.busMinus = busMinus;
    }

    @Override
    public String toString() {
        return "SAE [busPlus=" + busPlus + ", busMinus=" + busMinus + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // busMinus is hashed first. For busPlus=2, busMinus=10: 31*1+10=41, then 31*41+2=1273. A
        // null pin adds 0.
        result = prime * result + ((busMinus == null) ? 0 : busMinus.hashCode());
        result = prime * result + ((busPlus == null) ? 0 : busPlus.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match is required, so subclasses never compare equal to an SAE.
        if (getClass() != obj.getClass()) {
            return false;
        }
        SAE other = (SAE) obj;
        // A null busMinus matches only another null; otherwise Integer.equals compares values.
        if (busMinus == null) {
            if (other.busMinus != null) {
                return false;
            }
        } else if (!busMinus.equals(other.busMinus)) {
            return false;
        }
        if (busPlus == null) {
            if (other.busPlus != null) {
                return false;
            }
        } else if (!busPlus.equals(other.busPlus)) {
            return false;
        }
        // Reached only when both pins matched.
        return true;
    }

}
