/*
 * Diagnostic function for actuator sequences: lists actuators or their names and finds a sequence
 * by name.
 */
package com.bosch.diax.divaa.api.df;

import com.bosch.diax.divaa.api.ActuatorSequence;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;

import java.util.ArrayList;
import java.util.List;

public interface ActuatorDiagnosticFunction extends DiagnosticFunction {

   ActuatorSequence findActuatorSequence(String name);
   List<String> getActuatorNames() throws EcuException, FunctionException;
   ArrayList getActuators();
}
