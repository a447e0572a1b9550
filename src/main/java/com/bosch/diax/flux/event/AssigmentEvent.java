/*
 * Evaluates one assignment node. It collects the referenced values, evaluates the node's term with
 * them through the engine's term manager, stores the result under the target variable and
 * continues with the node's successor. ECU errors and negative responses store @101 instead, while
 * actual-value negative responses propagate.
 */
package com.bosch.diax.flux.event;

import lombok.SneakyThrows;

import com.bosch.diax.darth.model.sequence.DDOAssignmentEventData;
import com.bosch.diax.darth.model.sequence.DDOSingleExitEventData;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.zengine.api.AVNegativeResponseException;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.flux.impl.FluxEngineImpl;
import com.bosch.diax.flux.term.TermValue;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AssigmentEvent extends BaseFluxEvent {
	private final Logger logger = LoggerFactory.getLogger(getClass());

	private DDOAssignmentEventData assignment = null;

	/**
	 * Creates an event from the given assignment data.
	 */
	public AssigmentEvent(DDOSingleExitEventData assignment) {
		this.assignment = (DDOAssignmentEventData) assignment;
	}

	/* (non-Javadoc)
	 * @see com.bosch.diax.flux.FluxEvent#getName()
	 */
	@Override
	public final String getName() {
		return this.assignment.id;
	}

	/* (non-Javadoc)
	 * @see com.bosch.diax.flux.event.BaseFluxEvent#executeEvent(com.bosch.diax.flux.impl.FluxEngineImpl)
	 */
	@Override
	@SneakyThrows
	public final BaseFluxEvent executeEvent(FluxEngineImpl fluxEngine) {
		try {
			// Exposes the reset flag to term evaluation as a temporary variable; it is removed
			// only on success, so after a caught exception it stays set.
			fluxEngine.getVariables().put("INVALID_AV_ERROR_HANDLING", new TermValue(Boolean.valueOf(assignment.reset)));
			HashMap values = fluxEngine.collectValues(assignment.assignments, assignment.reset);
			TermValue value = fluxEngine.getTermManager().evaluate(assignment.term, fluxEngine, values);
			
			if(logger.isDebugEnabled()) {
				value.asString();
			}
			fluxEngine.getVariables().put(assignment.variable, value);
			fluxEngine.getVariables().remove("INVALID_AV_ERROR_HANDLING");
		} catch (EcuException e) {
			// Handle exception as 101
			fluxEngine.getVariables().put(assignment.variable, new TermValue("@101"));
		} catch (AVNegativeResponseException e) {
			// SneakyThrows lets this checked exception leave although executeEvent declares none.
			throw e;
		} catch (NegativeResponseException e) {
			// Handle exception as 101
			fluxEngine.getVariables().put(assignment.variable, new TermValue("@101"));
			
		} 
		// Reached on success and on both @101 paths alike.
		return fluxEngine.getEvent(assignment.nextEvent);
	}

}
