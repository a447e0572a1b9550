/*
 * Lists the types a com parameter can have, read into DDODPduComParam.paramType.
 */
package com.bosch.diax.darth.model.protocol.dpdu;

public enum DDOPduComParamType {
    PDU_PT_UNUM8, PDU_PT_SNUM8, PDU_PT_UNUM16, PDU_PT_SNUM16, PDU_PT_UNUM32, PDU_PT_SNUM32, PDU_PT_BYTEFIELD, PDU_PT_STRUCTFIELD, PDU_PT_LONGFIELD
}
