/*
 * Shared holder for the last detected K-line protocol and bus time.
 */
package com.bosch.diax.pdu.vci.leopard.protocol;

import com.bosch.diax.pdu.vci.api.obd2scan.Obd2Protocol;

public class PhPh36Config {
    Obd2Protocol detectedProtocol = null;
    long lastTime = 0;
}
