/*
 * Contract for one step of a flux: execute performs the step against the engine and yields the
 * next step, and getName identifies the step.
 */
package com.bosch.diax.flux;

import com.bosch.diax.divaa.base.exception.CllException;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.flux.impl.FluxEngineImpl;

/**
 * A flux event. 
 * Executing an event returns the event to continue with.
 *
 */
public interface FluxEvent {
  
	/**
	 * Declares the diagnostics-layer checked exceptions, so implementations can pass communication
	 * failures and negative responses up to the caller instead of handling them here.
	 */
	public FluxEvent execute(FluxEngineImpl fluxEngine) throws CllException, EcuException, FunctionException, VciException, ZengineException, InterruptedException, NegativeResponseException;
	
	public String getName();
}
