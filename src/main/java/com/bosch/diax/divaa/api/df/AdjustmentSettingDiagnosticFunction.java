/*
 * Diagnostic function that lists adjustment setting names, which may fail with ECU or function
 * errors.
 */
package com.bosch.diax.divaa.api.df;

import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;

import java.util.List;

public interface AdjustmentSettingDiagnosticFunction extends DiagnosticFunction {

   List<String> getAdjustmentNames() throws EcuException, FunctionException;
}
