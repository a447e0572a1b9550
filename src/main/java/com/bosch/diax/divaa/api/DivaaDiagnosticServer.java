package com.bosch.diax.divaa.api;

import com.bosch.diax.pdu.comlink.api.EcuConnectionHandler;

/**
 * The Interface DivaaDiagnosticServer.
 */
public interface DivaaDiagnosticServer extends EcuConnectionHandler {
}
