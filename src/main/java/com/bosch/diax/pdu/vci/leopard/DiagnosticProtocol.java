package com.bosch.diax.pdu.vci.leopard;

/**
 * Types of diagnostic protocols, each with its protocol id.
 */
public enum DiagnosticProtocol {

    /**
     * The ids skip 0x02, and NOT_CONFIGURED uses 0x00.
     */
    NOT_CONFIGURED(0x00), UDS_KWP(0x01), OBDII(0x03), VAG_TP20(0x04), TRANSPARENT(0x05), KLINE_FIREWALL(0x06);
    /**
     * Public and not final, so any caller can change the id of a constant for the whole program.
     */
    public int protocolId;

    DiagnosticProtocol(int protocolId) {
        this.protocolId = protocolId;
    }
}
