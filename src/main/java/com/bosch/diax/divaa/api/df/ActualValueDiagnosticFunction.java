/*
 * Diagnostic function for actual values: lists all values or their names, fetches one by UUID or
 * by name, and gives the com controller, either the default or the one for a given controller
 * kind.
 */
package com.bosch.diax.divaa.api.df;

import com.bosch.diax.darth.model.kts.DDOKtsComController;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.ComController;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public interface ActualValueDiagnosticFunction extends DiagnosticFunction {

   ArrayList getAllActualValues() throws EcuException, FunctionException;
   ActualValue getActualValue(UUID uuid) throws EcuException, FunctionException;
   /**
    * Unlike the UUID lookup, this name lookup declares no checked exceptions.
    */
   ActualValue findActualValue(String actualName);
   List<String> getActualValueNames() throws EcuException, FunctionException;
   ComController getComController();
   ComController getComControllerFor(DDOKtsComController.EnumComController comController);
}
