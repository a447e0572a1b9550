/*
 * Declares what a flux engine offers the events it runs: shared variables, term evaluation, event
 * lookup, value collection, the diagnostic variant and application, and named functions. It also
 * has callbacks for state changes, regions, interactions and negative responses, and methods to
 * load, replace or clear the event set and to read results and completion.
 */
package com.bosch.diax.flux;

import com.bosch.diax.darth.model.sequence.DDOStateChangeEventData;
import com.bosch.diax.darth.model.sequence.region.DDORegionData;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.extensions.ajsfunbox.BaseFunBoxFunction;
import com.bosch.diax.flux.event.BaseFluxEvent;
import com.bosch.diax.flux.event.InteractionEvent;
import com.bosch.diax.flux.term.TermManager;

import java.util.ArrayList;
import java.util.HashMap;

public interface FluxEventConsumer {
	public HashMap getVariables();

	public Application getApplication();

	public long getTimestamp();

	/**
	 * Takes a list of value references and a flag; the caller has to handle EcuException and
	 * NegativeResponseException from it.
	 */
	public HashMap collectValues(ArrayList arrayList, boolean en) throws EcuException, NegativeResponseException;

	public BaseFunBoxFunction getFunction(String funcName);

	/**
	 * Receives both the previous and the new sequence state in one call.
	 */
	public void onStateChange(DDOStateChangeEventData.SequenceState oldState, DDOStateChangeEventData.SequenceState newState);

	public void onRegion(DDORegionData regionData) throws EcuException, VciException, InterruptedException;

	public void onNegativeResponse(NegativeResponseException e);

	public DivaaVariant getVariant();

	/**
	 * Event consumer is notified about an interaction.
	 */
	public void onInteraction(InteractionEvent event);

	/**
	 * Adds events to the event consumer.
	 */
	public void addEvents(ArrayList fluxEvents);

	/**
	 * Returns the term evaluation manager.
	 */
	public TermManager getTermManager();

	public BaseFluxEvent getEvent(int name);

	/**
	 * Sets a region object
	 */
	public void setRegion(DDORegionData regionData);

	/**
	 * Sets events to the event consumer.
	 */
	public void setEvents(ArrayList fluxEvents);
	
	/**
	 * Completion flag and result map are queried separately from the variables map.
	 */
	public boolean isFinished();

	public HashMap getResults();

	/**
	 * Empties the consumer so it can be reused.
	 */
	public void clear();
}
