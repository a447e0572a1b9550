package com.bosch.diax.pdu.comlink.api;

/**
 * Defines the different types of PDU Communication Primitives. or Cops It
 * provides a list of all the COPs that the VCI is capable of executing during a
 * PDU communication.
 * 
 */
public enum CopType {

    // ============================================================================================
    // PUBLIC DATA TYPES
    // ============================================================================================
    /** Cop to start Communication. */
    PDU_COPT_STARTCOMM,

    /** Cop to stop Communication. */
    PDU_COPT_STOPCOMM,

    /**
     * Cop to allow the UnitVariables of PDU-Unit to be updated with values from
     * the actual PDU-Com-Logical-Link.
     */
    PDU_COPT_UPDATEPARAM,

    /** Cop to send and receive data to from the VCI. */
    PDU_COPT_SENDRECV,

    /** Cop to delay subsequent execution. */
    PDU_COPT_DELAY,
    
    /** Cop to restore the last valid communication parameter settings. */
    PDU_COPT_RESTORE_PARAM;
}
