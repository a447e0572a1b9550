package com.bosch.diax.pdu.vci.api.obd2scan;

/**
 * Scanner for OBD2 protocols.
 */
public interface Obd2ProtocolScanner {


    /**
     * Interface fields are implicitly static final, so begin runs once when the interface is
     * initialized; it always yields true.
     */
    boolean begin = begin();

    /**
     * The three arrays are local and discarded; only the constant true is returned.
     */
    static boolean begin() {
        Obd2Protocol[] allProtocols = { Obd2Protocol.CAN_ISO_15765_OBD_II, Obd2Protocol.CAN_ISO_27145_OBD_WWH, Obd2Protocol.SAE_J1850_VPW, Obd2Protocol.SAE_J1850_PWM, Obd2Protocol.K_ISO_14230_4_KWP2K_5BAUD, Obd2Protocol.K_ISO_14230_4_KWP2K_FAST, Obd2Protocol.K_ISO_9141_2, Obd2Protocol.SAE_J1939 };
        Obd2Protocol[] legacyProtocols = { Obd2Protocol.CAN_ISO_15765_OBD_II, Obd2Protocol.SAE_J1850_VPW, Obd2Protocol.SAE_J1850_PWM, Obd2Protocol.K_ISO_14230_4_KWP2K_5BAUD, Obd2Protocol.K_ISO_14230_4_KWP2K_FAST, Obd2Protocol.K_ISO_9141_2 };
        Obd2Protocol[] baudProtocols = { Obd2Protocol.CAN_ISO_15765_OBD_II_11BIT_500KBAUD, Obd2Protocol.CAN_ISO_15765_OBD_II_29BIT_500KBAUD, Obd2Protocol.CAN_ISO_15765_OBD_II_11BIT_250KBAUD, Obd2Protocol.CAN_ISO_15765_OBD_II_29BIT_250KBAUD };
        return true;
    }

    /**
     * Scans the given protocols.
     *
     * @param obd2Protocols Protocols which should be scanned.
     *
     * @return Returns the result of the scan.
     */
    Obd2ProtocolScanResult scanProtocols(Obd2Protocol[] obd2Protocols);

    /**
     * Scans the given protocol type.
     *
     * @param obd2Protocol Protocol which should be scanned.
     *
     * @return Returns the result of the scan.
     */
    Obd2ProtocolScanResult scanProtocol(Obd2Protocol obd2Protocol);
}
