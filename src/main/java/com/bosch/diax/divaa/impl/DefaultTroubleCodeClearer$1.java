package com.bosch.diax.divaa.impl;

import com.bosch.diax.darth.model.sequence.DDOSequenceEventData;
import com.bosch.diax.darth.model.sequence.DDOStartEventData;
import com.bosch.diax.flux.FluxEventDataProvider;

import java.util.LinkedHashMap;

/**
 * This class should provide for a sequence the raw data. Ignore the start event here
 */
public class DefaultTroubleCodeClearer$1 implements FluxEventDataProvider
{	
	private DefaultTroubleCodeClearer outer=null;
	private LinkedHashMap events;
	public DefaultTroubleCodeClearer$1(DefaultTroubleCodeClearer outer, LinkedHashMap sequences)
	{
		this.outer = outer;
		this.events = sequences;
	}
	@Override
	public final DDOStartEventData createStartEvent(String sequenceName, String eventName) {return null;}
	@Override
	public final DDOSequenceEventData createSequenceEvent(String sequenceName, int sequenceObjectId)
	{
		// Events are keyed by the object id as a decimal string. An unknown id returns null.
		return (DDOSequenceEventData)events.get(String.valueOf(sequenceObjectId));
	}
}
