package com.bosch.diax.divaa.obd2;

import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.obd2.iso15031.Mode5Impl;

import java.util.ArrayList;
import java.util.HashMap;

public interface Mode5 {

  /**
   * Reads test results for one sensor, selected by its type and index.
   */
  ArrayList readTestResults(Mode5Impl.Sensor sensor, int sensorId)
      throws EcuException, VciException, Obd2Exception, InterruptedException;

  /**
   * Returns the test definitions, keyed as the implementation chooses.
   */
  HashMap readTestDefinitions() throws EcuException, VciException, Obd2Exception, InterruptedException;

}
