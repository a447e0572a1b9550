package com.bosch.diax.flux;

import com.bosch.diax.darth.model.sequence.DDOSequenceEventData;
import com.bosch.diax.darth.model.sequence.DDOStartEventData;

/**
 * Interface of a class providing data objects for building path and navigation information in ddos.
 *
 */
public interface FluxEventDataProvider {

	public DDOStartEventData createStartEvent(String path, String diagnosticAlias);

	/**
	 * Exit is the index of the exit taken from the script.
	 */
	public DDOSequenceEventData createSequenceEvent(String script, int exit);

	
}
