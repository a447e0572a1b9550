package com.bosch.diax.pdu.comlink.api;

/**
 * Classes of a {@link ComParam} for the definition of groups of {@link ComParam}
 * s belonging to the same topic.
 * 
 */
public enum ComParamClass {
    // ==================================================================
    // PUBLIC DATA TYPES
    // ==================================================================
    
    /**
     * Class of Timing Parameters (P1-P4).
     */
    PDU_PC_TIMING,
    
    /**
     * Class of Initialization Parameter.
     */
    PDU_PC_INIT,

    /**
     * Class of Communication Parameter.
     */
    PDU_PC_COM,

    /**
     * Class of Error Handling Parameter.
     */
    PDU_PC_ERRHDL,

    /**
     * Class of Bus Type Parameter.
     */
    PDU_PC_BUSTYPE,

    /**
     * Class of Unique Identifier Parameter.
     */
    PDU_PC_UNIQUE_ID,

    /**
     * Class of Tester Present Parameter.
     */
    PDU_PC_TESTER_PRESENT,
    
    /**
     * Undefined ComParamClass.
     */
    UNDEFINED
}
