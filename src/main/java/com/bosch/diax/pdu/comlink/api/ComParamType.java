package com.bosch.diax.pdu.comlink.api;

/**
 * Defined the data types of Com parameters for validation.
 * 
 */ 
public enum ComParamType {

    /** Unsigned number of 8 Bits. */
    PDU_PT_UNUM8,

    /** Signed number of 8 Bits. */
    PDU_PT_SNUM8,

    /** Unsigned number of 16 Bits. */
    PDU_PT_UNUM16,

    /** Signed number of 16 Bits. */
    PDU_PT_SNUM16,

    /** Unsigned number of 32 Bits. */
    PDU_PT_UNUM32,

    /** Signed number of 32 Bits. */
    PDU_PT_SNUM32,

    /** Byte Buffer */
    PDU_PT_BYTEFIELD,

    /** Structured Buffer */
    PDU_PT_STRUCTFIELD,

    /** Long field */
    PDU_PT_LONGFIELD,
    
    /** ComParamType is unknown. */
    UNDEFINED
    
}
