package com.bosch.diax.divaa.obd2;

import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.obd2.model.data.Mode3DtcList;

public interface Mode37A {

  /**
   * Reads permanent DTCs, which a clear request does not erase.
   */
  Mode3DtcList readPermanentDtcs() throws EcuException, VciException, InterruptedException;

}
