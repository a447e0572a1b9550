/*
 * Root contract shared by every diagnostic function interface here. start and stop may fail with
 * ECU, function or VCI errors or be interrupted, so callers must handle all four.
 */
package com.bosch.diax.divaa.api.df;

import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;

public interface DiagnosticFunction {
   void start() throws EcuException, FunctionException, VciException, InterruptedException;
   void stop() throws EcuException, FunctionException, VciException, InterruptedException;

}
