/*
 * Base type for the engine's sequence events. execute is final and only delegates to executeEvent,
 * so each subclass puts its step logic there and returns the next event to run, or null.
 * Subclasses share a logger created from their runtime class.
 */
package com.bosch.diax.flux.event;

import com.bosch.diax.divaa.base.exception.CllException;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.flux.FluxEvent;
import com.bosch.diax.flux.impl.FluxEngineImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseFluxEvent implements FluxEvent, Comparable {
  protected final Logger logger = LoggerFactory.getLogger(getClass());

  /**
   * Every event compares as equal to any other, so sorting events by this method imposes no order
   * among them.
   */
  @Override
  public int compareTo(Object other) {
    return 0;
  }

  public abstract BaseFluxEvent executeEvent(FluxEngineImpl context) throws CllException, EcuException, FunctionException, VciException, ZengineException, InterruptedException;

  @Override
  public final FluxEvent execute(FluxEngineImpl context) throws CllException, EcuException, FunctionException, VciException, ZengineException, InterruptedException, NegativeResponseException {
    return executeEvent(context);
  }
}
