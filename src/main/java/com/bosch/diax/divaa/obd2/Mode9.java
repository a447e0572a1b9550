package com.bosch.diax.divaa.obd2;

import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;

import java.util.ArrayList;

public interface Mode9 {

  ArrayList readInfoTypeIds() throws EcuException, VciException, Obd2Exception, InterruptedException;

  /**
   * Returns the raw values the ECU reports for one info type.
   */
  ArrayList readInfoTypeData(int id) throws EcuException, VciException, InterruptedException;

  /**
   * Returns the vehicle identification number read from the ECU.
   */
  public String readVin() throws EcuException, VciException, InterruptedException;

}
