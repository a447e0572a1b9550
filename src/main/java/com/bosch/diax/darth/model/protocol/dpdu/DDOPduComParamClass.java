/*
 * Lists the classes a com parameter can have, read into DDODPduComParam.paramClass.
 */
package com.bosch.diax.darth.model.protocol.dpdu;

public enum DDOPduComParamClass {
    PDU_PC_TIMING, PDU_PC_INIT, PDU_PC_COM, PDU_PC_ERRHDL, PDU_PC_BUSTYPE, PDU_PC_UNIQUE_ID, PDU_PC_TESTER_PRESENT
}
