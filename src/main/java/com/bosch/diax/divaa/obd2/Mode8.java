package com.bosch.diax.divaa.obd2;

import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;

import java.util.ArrayList;
import java.util.HashMap;

public interface Mode8 {

  /**
   * Returns the control test identifiers the ECU supports.
   */
  ArrayList readControlTestIds() throws EcuException, VciException, Obd2Exception, InterruptedException;

  /**
   * Runs one control test and returns the result fields it reports.
   */
  HashMap readControlTestResult(Integer testId) throws EcuException, VciException, InterruptedException;

}
