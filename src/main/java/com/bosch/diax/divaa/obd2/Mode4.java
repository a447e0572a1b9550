package com.bosch.diax.divaa.obd2;

import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;

public interface Mode4 {

  /**
   * Sends a clear request and reports whether the ECU accepted it.
   */
  boolean clearDtcs() throws EcuException, VciException, InterruptedException;

}
