/*
 * Identification values come back parsed through getIdentificationValues, which may talk to the
 * device, or as raw bytes through getRawIdentData, alongside a string identifier.
 */
package com.bosch.diax.divaa.api.df;

import com.bosch.diax.divaa.api.IdentificationValue;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;

import java.util.List;

/**
 * Diagnostic function for reading the identification
 * of the ECU (see: {@link IdentificationValue}).
 */
public interface InformativeIdentDiagnosticFunction extends DiagnosticFunction {

   List<IdentificationValue> getIdentificationValues() throws EcuException,FunctionException,VciException, InterruptedException;
   List<ByteArray> getRawIdentData();
   String getIdentifier();
}
