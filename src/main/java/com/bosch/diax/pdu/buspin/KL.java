package com.bosch.diax.pdu.buspin;

/**
 * The Class KL.
 */
public class KL {
    
    /** The k line. */
    private final Integer kLine; 
    
    /** The l line. */
    private final Integer lLine;
    
    /**
     * K Line specific pins.
     *
     * @param k the k
     * @param l the l
     */
    public KL(Integer k, Integer l){
        // Either line may be null, for example when a protocol uses only the K line.
        this.kLine = k;
        this.lLine = l;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "KL [k=" + kLine + ", l=" + lLine + "]";
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // With both pins null the hash is 31 * 31 = 961, since each null contributes 0.
        result = prime * result + ((kLine == null) ? 0 : kLine.hashCode());
        result = prime * result + ((lLine == null) ? 0 : lLine.hashCode());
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
        // Exact class match keeps equals symmetric if KL is ever subclassed.
        if (getClass() != obj.getClass())
            return false;
        KL other = (KL) obj;
        if (kLine == null) {
            if (other.kLine != null)
                return false;
        } else if (!kLine.equals(other.kLine))
            return false;
        if (lLine == null) {
            if (other.lLine != null)
                return false;
        } else if (!lLine.equals(other.lLine))
            return false;
        return true;
    }
}
