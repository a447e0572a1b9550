package com.bosch.diax.pdu.vci.api;

/**
 * The enum "VciState" specifies the states of the Vci. Further it specifies the
 * events to subscribe to by callback.
 */
public enum VciState {
    /**
     * The Vci is connected and ready to use.
     */
    PDU_MODST_READY,
    
    /**
     * The Vci is connected and not ready to use.
     */
    PDU_MODST_NOT_READY,
    
    /**
     * The Vci is not available or not connected.
     */
    PDU_MODST_NOT_AVAIL,
    
    /**
     * The Vci is available but not yet connected.
     */
    PDU_MODST_AVAIL,
}
