package com.bosch.diax.divaa.obd2;

import com.bosch.diax.obd2.iso15031.Mode2Impl;
import com.bosch.diax.obd2.iso15031.Mode5Impl;

public interface Obd2 {

  Mode1 getMode1() throws Obd2Exception;

  Mode2Impl getMode2() throws Obd2Exception;

  /**
   * Permanent DTC reads take an explicit timeout in milliseconds.
   */
  Mode37A getMode37A(int timeoutMs);

  Mode4 getMode4();

  Mode5Impl getMode5() throws Obd2Exception;

  Mode6 getMode6() throws Obd2Exception;

  Mode8 getMode8();

  Mode9 getMode9();

}
