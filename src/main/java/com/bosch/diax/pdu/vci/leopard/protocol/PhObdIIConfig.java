package com.bosch.diax.pdu.vci.leopard.protocol;

import com.bosch.diax.pdu.vci.leopard.OperationMode;

/** PhObdII VCI configuration data. */
// CHECKSTYLE:OFF
public class PhObdIIConfig {
    /**
     * null mode and baudrate -1 mean nothing has been detected yet, so start() will scan.
     */
    OperationMode operationMode = null;
    int baudrate = -1;
}
// CHECKSTYLE:ON
