/*
 * Diagnostic function for reading DTCs: read one DTC, those matching a name, or all of them. It
 * also offers capability flags for reading, clearing, status and general support, and lists DTC
 * names.
 */
package com.bosch.diax.divaa.api.df;

import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;

import java.util.ArrayList;
import java.util.List;

public interface ReadDtcDiagnosticFunction extends DiagnosticFunction {

   /**
    * The read methods return raw lists and can fail with ECU, function or VCI errors or be
    * interrupted.
    */
   ArrayList readDtc(Dtc dtc) throws EcuException, FunctionException, VciException, InterruptedException;
   ArrayList readDtcsByName(String name) throws EcuException, FunctionException, VciException, InterruptedException;
   boolean isReadable();
   ArrayList readAllDtcs() throws EcuException, FunctionException, VciException, InterruptedException;
   boolean isClearable();
   boolean isSupported();
   List<String> getDtcNames();
   boolean isStatusSupported();
}
