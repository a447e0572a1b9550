/*
 * Diagnostic function for clearing DTCs. It exposes the full DTC list and the clearable subset,
 * and clearDtcs runs the clear; that call can be interrupted.
 */
package com.bosch.diax.divaa.api.df;

import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;

import java.util.ArrayList;

public interface ClearDtcDiagnosticFunction extends DiagnosticFunction {
   ArrayList getDtcList();
   ArrayList getClearableDtcs();
   void clearDtcs() throws FunctionException, EcuException, InterruptedException;

}
