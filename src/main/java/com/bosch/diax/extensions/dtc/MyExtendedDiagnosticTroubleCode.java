/*
 * A Dtc built with the same true flag as known codes, no trace texts or status, and an int index.
 */
package com.bosch.diax.extensions.dtc;

import com.bosch.diax.divaa.api.Dtc;

class MyExtendedDiagnosticTroubleCode
  extends Dtc
{
  int index;
  
  public MyExtendedDiagnosticTroubleCode(String errorCode, String physicalCode)
  {
    super(errorCode, null, null, null, physicalCode, true);
  }
}
