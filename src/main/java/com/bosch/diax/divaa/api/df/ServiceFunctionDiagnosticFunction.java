/*
 * Marker interface for service functions; adds nothing to start and stop.
 */
package com.bosch.diax.divaa.api.df;

public interface ServiceFunctionDiagnosticFunction extends DiagnosticFunction {
}
