package com.bosch.diax.pdu.vci.api.obd2scan;

/**
 * Listener interface for OBD2 protocol scans.
 */
public interface Obd2ProtocolScannerListener {

}
