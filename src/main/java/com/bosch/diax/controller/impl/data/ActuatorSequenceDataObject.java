package com.bosch.diax.controller.impl.data;

import com.bosch.diax.json.JSONArray;
import com.bosch.diax.json.JSONObject;

/** This is a specialized {@link SequenceDataObject} that adds
 *  supplementary information about the registered actuators.
 *
 *  It also has information on the allowability to stop actuators.
 *  
 */
public class ActuatorSequenceDataObject extends SequenceDataObject {

	/** Determines whether AVs are registered for the sequence.
	 * 
	 */
	public boolean registered = false;
	
	/** Determines support of AVs by the actuator
	 *  
	 */
	public boolean supportsAvs = false;

	/** Collection of AVs as covered in the actual sequence
	 *  
	 */
	public JSONArray avs = new JSONArray();
	
    /**
     * Starts unregistered, without AV support and with an empty AV list; callers fill in the
     * public fields.
     */
    public ActuatorSequenceDataObject(String ecuName, String seqName, String seqType) {
        super(ecuName, seqName, seqType);
    }

    /** States the support of Actuator Stop Request at the current point in time.
     * 
     */
	public boolean allowToStop;

	/**
	 * Same output as toJson with autoLink off and no base link.
	 */
	@Override
	public final JSONObject toJsonWithoutLink() {
		return toJson(null, false);
	}

	/**
	 * Specialized implementation of the JSON serialization
	 * which adds the specific parts of the Actuator sequences
	 * to the output of the base sequence.
	 * 
	 * @param link Base link passed to the base sequence serialization.
	 * @param autoLink Flag passed to the base sequence serialization.
	 * @return Initialized JSON Object container.
	 */
	@Override
	public final JSONObject toJson(String link, boolean autoLink) {
		// Adds the actuator flags to the base output; each flag is written as the text "true" or
		// "false", not as a JSON boolean.
		final JSONObject jsonSeq = super.toJson(link, autoLink);
		if (registered) {
			jsonSeq.put("registered_avs", "true");
			// The "avs" entry is written only for registered sequences with at least one AV;
			// otherwise the key is left out.
			if (avs != null && avs.list.size() > 0)
				jsonSeq.put("avs", avs);
		} else
			jsonSeq.put("registered_avs", "false");
		if (supportsAvs)
			jsonSeq.put("supports_avs", "true");
		else
			jsonSeq.put("supports_avs", "false");
		
		if (allowToStop) {
		    jsonSeq.put("allowtostop", "true");
		} else {
		    jsonSeq.put("allowtostop", "false");
		}
		
		return jsonSeq;
	}

	@Override
	public final JSONObject toJsonWithLink() {
		return toJson(null, true);
	}
}
