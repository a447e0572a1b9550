package com.bosch.diax.flux;

import com.bosch.diax.divaa.base.exception.CllException;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.api.SequenceHandler;
import com.bosch.diax.divaa.impl.sequence.SequenceInteractionResponseImpl;
import com.bosch.diax.flux.impl.EventSequenceHandler;
import com.bosch.diax.flux.term.TermValue;

import java.util.ArrayList;
import java.util.HashMap;

public interface FluxEngine {

	void reset();

	void start(String string) throws CllException, EcuException, FunctionException, VciException,
			ZengineException, InterruptedException;

	void setValue(String name, TermValue val);

	/**
	 * Hands actual values to the listener of the sequence.
	 */
	void publishActualValues(ArrayList list);

	void stop();

	void handleResponse(SequenceInteractionResponseImpl resp) throws FunctionException;

	/**
	 * Returns the event for the given key.
	 */
	EventSequenceHandler getEventHandler(Integer key) throws EcuException, FunctionException, VciException, ZengineException, InterruptedException;

	/**
	 * Returns the consumer with the given id.
	 */
	SequenceHandler getConsumer(String id);

	/**
	 * Sets the fluxEventDataProvider. 
	 */
	public void setDataProvider(FluxEventDataProvider fluxEventDataProvider);
	
	/**
	 * Processes the flux starting with the event of the given key.
	 */
	public void process(Integer key) throws CllException, EcuException, FunctionException, VciException, ZengineException, InterruptedException;

	/**
	 * Returns a map presenting the current variables.
	 */
	public HashMap getValues();
}
