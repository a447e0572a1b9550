/*
 * Diagnostic function that lists function test names.
 */
package com.bosch.diax.divaa.api.df;

import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;

import java.util.List;

public interface FunctionTestDiagnosticFunction extends DiagnosticFunction {

   List<String> getFunctionTestNames() throws EcuException, FunctionException;
}
