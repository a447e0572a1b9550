package com.bosch.diax.obd2.j1939;

import com.bosch.diax.divaa.obd2.model.Dtc;

/**
 * A J1939 trouble code paired with its failure mode indicator; the indicator is kept only in this
 * subclass and is not part of the string form.
 */
public class DtcJ1939 extends Dtc {
    
    // =====================================================================
    // INSTANCE FIELDS
    // =====================================================================
    
    /** failure mode indicator */
    public int failureMode;
    
    // =====================================================================
    // PUBLIC METHODS
    // =====================================================================
    
    /**
     * Instantiates a new dtc j1939.
     * 
     * @param dtc Diagnose Trouble Code
     * @param fmi Failure Mode Indicator
     */
    public DtcJ1939(int dtc, int fmi) {
        super(dtc);
        this.failureMode = fmi;
    }
    
    /**
     * @return Diagnose Trouble Code
     */
    public final int getTroubleCode() {
        
        return super.troubleCode;
    }
    
    
    
    // =====================================================================
    // POLYMORPHISM
    // =====================================================================
    
    /*
     * (non-Javadoc)
     * 
     * @see com.bosch.diax.divaa.obd2.model.Dtc#toString()
     */
    @Override
    public String toString() {
        
        // Only the trouble code is printed, so two codes with different failure modes look
        // identical in logs.
        return String.valueOf(this.getTroubleCode());
    }
    
    
    
}
