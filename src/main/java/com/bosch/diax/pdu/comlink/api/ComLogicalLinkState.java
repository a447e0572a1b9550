package com.bosch.diax.pdu.comlink.api;

/**
 * Defines different states that the VCI can be in.
 * 
 */
public enum ComLogicalLinkState {
    // ==================================================================
    // PUBLIC DATA TYPES
    // ==================================================================
    
    /** The VCI is not connected to any device. */
    PDU_CLLST_OFFLINE,
    
    /** The VCI is connected. */
    PDU_CLLST_ONLINE,
    
    /** The VCI is in communication. */
    PDU_CLLST_COMM_STARTED,
}
