package com.bosch.diax.divaa.obd2;

import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.obd2.model.data.Mode1PidList;

import java.util.ArrayList;

public interface Mode2 {

  /**
   * Returns the identifiers available in the stored freeze frame.
   */
  ArrayList readFreezeFrameIds() throws EcuException, VciException, Obd2Exception, InterruptedException;

  /**
   * Reads freeze-frame values for identifiers obtained from readFreezeFrameIds.
   */
  Mode1PidList readFreezeFrameData(ArrayList supportedFreezeFrameIds)
      throws EcuException, VciException, Obd2Exception, InterruptedException;

  /**
   * Returns the DTCs that triggered the freeze frame.
   */
  ArrayList readFreezeFrameDtcs() throws EcuException, VciException, Obd2Exception, InterruptedException;

  Mode1PidList readFreezeFrameValues(Mode1PidList freezePids) throws EcuException, VciException, InterruptedException;

}
