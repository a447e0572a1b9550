/*
 * Contract for the OBD lookup store: open, close and an open check, then lookups of DTC text and
 * of PID, mode 5, mode 6, monitor and mode 9 tables, each failing with Obd2Exception.
 */
package com.bosch.diax.divaa.obd2.db;

import com.bosch.diax.divaa.obd2.Obd2Exception;
import com.bosch.diax.divaa.obd2.model.Dtc;
import com.bosch.diax.divaa.obd2.model.data.Mode6MidListElements;
import com.bosch.diax.divaa.obd2.model.ddos.DDODtcData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface Obd2Database {

  void open() throws Obd2Exception;

  void close();

  boolean isOpen();

  DDODtcData lookupDtc(Dtc dtc) throws Obd2Exception;

  HashMap readMode9Pids() throws Obd2Exception;

  ArrayList readMode5Tests() throws Obd2Exception;

  ArrayList readMode9Data() throws Obd2Exception;

  /**
   * In Obd2DatabaseImpl a null argument reads every PID row instead of filtering by info type
   * support.
   */
  ArrayList readPidList(List infotypeSupport) throws Obd2Exception;

  Mode6MidListElements readMode6Mids() throws Obd2Exception;

  ArrayList readMonitorScalings() throws Obd2Exception;

}
