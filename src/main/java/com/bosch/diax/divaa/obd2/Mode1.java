package com.bosch.diax.divaa.obd2;

import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.obd2.model.data.Mode1PidList;

import java.util.ArrayList;

public interface Mode1 {

  /**
   * Returns the PIDs the ECU reports as supported for current-data requests.
   */
  ArrayList readSupportedPids() throws EcuException, VciException, Obd2Exception, InterruptedException;

  /**
   * Fills in current values for the PIDs already held in the given list.
   */
  Mode1PidList readPidValues(Mode1PidList pidList) throws EcuException, VciException, InterruptedException;

  /**
   * Builds a value list for the given PIDs and reads their current values.
   */
  Mode1PidList readPidValueList(ArrayList pids) throws EcuException, VciException, Obd2Exception, InterruptedException;

}
