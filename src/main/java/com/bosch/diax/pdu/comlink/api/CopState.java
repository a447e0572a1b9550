package com.bosch.diax.pdu.comlink.api;

/**
 * Defines all possible states of a {@link Cop}.
 * 
 */
public enum CopState {
    // ==================================================================
    // PUBLIC DATA TYPES
    // ==================================================================
    
    /** Cop is instantiated but execute has not been called. */
    PDU_COPST_IDLE,
    
    /** Cop is executing. */
    PDU_COPST_EXECUTING,
    
    /** Cop execution is finished/complete. */
    PDU_COPST_FINISHED,
    
    /** Cop execution is cancelled. */
    PDU_COPST_CANCELLED,
    
    /** Cop execution is waiting. */
    PDU_COPST_WAITING,
}
