package com.bosch.diax.flux.impl;

import com.bosch.diax.divaa.api.SequenceHandler;
import com.bosch.diax.divaa.base.exception.CllException;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;

/**
 * Sequence handler running one engine step per call.
 */
public class EventSequenceHandler implements SequenceHandler
{
	private FluxEngineImpl engine;
	/**
	 * Both constructor arguments receive the same engine instance; only engine is used.
	 */
	@SuppressWarnings("unused")
	private FluxEngineImpl fluxEngine;

	EventSequenceHandler(FluxEngineImpl fluxEngine, FluxEngineImpl engine)
	{
		this.fluxEngine = fluxEngine;
		this.engine = engine;
	}

	/**
	 * Executes one step of the sequence
	 * @return true if finished, otherwise false
	 * @throws CllException if cLL isn't existing or matching
	 * @throws EcuException if Ecu isn't existing or matching
	 * @throws FunctionException if interaction is invalid/execution failed
	 * @throws VciException if no valid communication port exists
	 * @throws ZengineException if zengine throws exception
	 * @throws InterruptedException if process interrupted
	 */
	@Override
	public final boolean execute() throws CllException, EcuException, FunctionException, VciException, ZengineException, InterruptedException
	{
		// Each call runs exactly one engine step; calling again after it returns true continues
		// from whatever state exitSequence left.
		return engine.step();
	}
}
