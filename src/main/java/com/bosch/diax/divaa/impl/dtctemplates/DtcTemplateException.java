package com.bosch.diax.divaa.impl.dtctemplates;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;

/**
 * Custom exception class which holds a function exception from Dtc
 * 
 */
public class DtcTemplateException extends FunctionException {

  /**
   * Constructor with a message for exception - no cause
   * 
   * 
   * @param info which contains information about reason for error
   */
  public DtcTemplateException(String info) {
    // Used when no ECU response caused the failure, for example for a missing or unknown DTC
    // format.
    super(info);
  }

  /**
   * Constructor with a message for exception - with cause as NegativeResponseException
   * 
   * 
   * @param info which contains information about reason for error
   * @param negativeResponseException contains info about the Negative Response from ECU
   */
  public DtcTemplateException(String info, NegativeResponseException negativeResponseException) {
    // Keeps the ECU negative response as the cause, so its details remain available to the caller.
    super(info, negativeResponseException);
  }
}
