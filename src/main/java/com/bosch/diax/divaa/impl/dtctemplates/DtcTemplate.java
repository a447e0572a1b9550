package com.bosch.diax.divaa.impl.dtctemplates;

import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.ZengineException;

import java.util.ArrayList;

/**
 * Used to implemented functionality in various DTC Templates <br>
 * <p>
 * This class is used to implemented functionality present in various supported DTC Templates.
 *
 */
public interface DtcTemplate {
  /**
   * Reports whether this template applies to the current ECU variant.
   */
  boolean isSupported();

  /**
   * Get list of DTCs. <br>
   * <p>
   * This method Returns list of templated DTCs on Ecu.
   * 
   * 
   * @return This method return the List of DTCs ArrayList<Dtc>
   * @throws ZengineException on errors while reading the DTCs
   * @throws DtcTemplateException on errors in the DTC template
   */
  ArrayList<Dtc> getTemplateDtcs() throws ZengineException, DtcTemplateException;

  /**
   * 
   * Get Templated DTC by specific Dtc. <br>
   * <p>
   * Gets templated DTC by specific DTC.
   *
   * @param dtc on which the request is send
   * @return This method return the List of DTCs ArrayList<Dtc>
   * @throws FunctionException on errors in the function
   * @throws ZengineException on errors while reading the DTCs
   */
  ArrayList readFreezeFrames(Dtc dtc) throws FunctionException, ZengineException;

  /**
   * @return true if freeze frames can be read with this template
   */
  boolean isFreezeFrameEnabled();
}
