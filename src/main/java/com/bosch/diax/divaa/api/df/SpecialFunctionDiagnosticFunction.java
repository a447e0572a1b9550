/*
 * Diagnostic function that lists special function names, which may fail with ECU or function
 * errors.
 */
package com.bosch.diax.divaa.api.df;

import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;

import java.util.List;

public interface SpecialFunctionDiagnosticFunction extends DiagnosticFunction {

   List<String> getSpecialFunctionNames() throws EcuException, FunctionException;
}
