package com.bosch.diax.divaa.obd2;

import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;

import java.util.ArrayList;

public interface Mode6 {

  /**
   * Returns the monitor identifiers the ECU reports as supported.
   */
  ArrayList readMonitorIds() throws EcuException, VciException, Obd2Exception, InterruptedException;

  /**
   * Reads every result the ECU returns for one monitor identifier.
   */
  ArrayList readMonitorTestResults(int testId) throws EcuException, VciException, InterruptedException;

}
