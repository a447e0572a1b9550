/*
 * Drives one actuator action over repeated executions of the same event. The first execution finds
 * the named actuator sequence in the engine's variant and starts it for RUN or DEINIT. The
 * callback continues interactions automatically and records negative responses as variables. Later
 * executions poll the handler until it reports completion and then move to a successor event.
 * Failures divert to the deinit successor, and the event returns itself while the actuation is
 * pending.
 */
package com.bosch.diax.flux.event;

import com.bosch.diax.darth.model.sequence.DDOActuatorActionEventData;
import com.bosch.diax.darth.model.sequence.DDOMultipleExitEventData;
import com.bosch.diax.darth.model.sequence.DDOStateChangeEventData;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.ActuatorSequence;
import com.bosch.diax.divaa.api.ActuatorSequenceHandler;
import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.api.NegativeResponseDetails;
import com.bosch.diax.divaa.api.PreconditionException;
import com.bosch.diax.divaa.api.SequenceCallbackHandler;
import com.bosch.diax.divaa.api.SequenceInteractionExit;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.api.df.ActuatorDiagnosticFunction;
import com.bosch.diax.divaa.base.exception.CllException;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.impl.sequence.SequenceInteractionImpl;
import com.bosch.diax.divaa.impl.sequence.SequenceInteractionResponseImpl;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.flux.impl.FluxEngineImpl;
import com.bosch.diax.flux.term.TermValue;

import java.util.ArrayList;
import java.util.List;

public class ActuatorEvent extends BaseFluxEvent {

	/**
	 * Cast in the constructor, so node data of any other type fails there with ClassCastException.
	 */
	private DDOActuatorActionEventData actionData = null;
	/**
	 * Null means no actuation is active and the next execution starts one; non-null means the next
	 * execution polls it.
	 */
	private ActuatorSequenceHandler handler = null;
	/**
	 * Set true when an action starts and cleared by the negative-response callbacks; it decides
	 * which successor follows completion.
	 */
	boolean running;

	/**
	 * Creates an actuator node event (RUN / DEINIT)
	 */
	public ActuatorEvent(DDOMultipleExitEventData nodeData) {
		super();
		this.actionData = (DDOActuatorActionEventData) nodeData;
	}

	/* (non-Javadoc)
	 * @see com.bosch.diax.flux.event.BaseFluxEvent#executeEvent(com.bosch.diax.flux.impl.FluxEngineImpl)
	 */
	@Override
	public final BaseFluxEvent executeEvent(final FluxEngineImpl fluxEngine) throws CllException, EcuException, FunctionException, VciException, ZengineException, InterruptedException {
		if(handler == null) {
			final DivaaVariant divaaVariant = fluxEngine.getVariant();
			ActuatorDiagnosticFunction df = divaaVariant.getFunction(ActuatorDiagnosticFunction.class);
			final String actuator = actionData.name;
			final ActuatorSequence sequence = df.findActuatorSequence(actuator);
			running = true;
			if(sequence == null) {
				throw new FunctionException("Actuator " +actuator+ "not found in variant " + divaaVariant.getName());
			}
			// Only RUN and DEINIT are handled and any other action throws. RUN uses dispatchEvent
			// and DEINIT uses executeEvent, each with a callback that behaves identically.
			switch(actionData.action) {
			case RUN:
				handler = sequence.dispatchEvent(new SequenceCallbackHandler() {

					@Override
					public void onActualValues(List<ActualValue> arg0) {
					}

					@Override
					public void onInteractionStart(final SequenceInteractionImpl interaction) {
						SequenceInteractionResponseImpl response = interaction.getResponse();
						try {
							// Any interaction with at least one exit is answered with CONTINUE at
							// once, so the actuation never waits for input; a FunctionException
							// here is only logged.
							if(interaction.getExits().size() > 0) {
								response.setExit(SequenceInteractionExit.CONTINUE);
								sequence.handleResponse(response);
							}
						} catch (FunctionException e) {
							if(logger.isErrorEnabled()) {
								logger.error("Exception at interaction of actuator node", e);
							}
						}						
					}

					
					@Override
					public void onInteractionEnd(SequenceInteractionImpl arg0) {
					}

					@Override
					public void onNegativeResponse(NegativeResponseException e) {
						// Marks the action as failed, so a later completion picks the deinit
						// successor, and stores the response texts as flux variables.
						running = false;
						reportNegativeResponse(fluxEngine, e);
					}

					@Override
					public void onResults(ArrayList arg0) {
					}

					@Override
					public void onStateChanged(DDOStateChangeEventData.SequenceState arg0,
							DDOStateChangeEventData.SequenceState arg1) {
					}

					@Override
					public void onStatusText(TextValueImpl arg0) {
					}
				});
				break;
			case DEINIT:
				handler = sequence.executeEvent(new SequenceCallbackHandler() {
					@Override
					public void onActualValues(List<ActualValue> arg0) {
					}

					@Override
					public void onInteractionStart(SequenceInteractionImpl interaction) {
						SequenceInteractionResponseImpl response = interaction.getResponse();
						try {
							if(interaction.getExits().size() > 0) {
								response.setExit(SequenceInteractionExit.CONTINUE);
								sequence.handleResponse(response);
							}
						} catch (FunctionException e) {
							if(logger.isErrorEnabled()) {
								logger.error("Exception at interaction of actuator node", e);
							}
						}						
					}

					@Override
					public void onInteractionEnd(SequenceInteractionImpl arg0) {
					}

					@Override
					public void onNegativeResponse(NegativeResponseException e) {
						running = false;
						reportNegativeResponse(fluxEngine, e);
					}

					@Override
					public void onResults(ArrayList arg0) {
					}

					@Override
					public void onStateChanged(DDOStateChangeEventData.SequenceState arg0,
							DDOStateChangeEventData.SequenceState arg1) {
					}

					@Override
					public void onStatusText(TextValueImpl arg0) {
					}
				});
				break;
				default:
				throw new FunctionException("Unsupported action at actuatornode: " + actionData.action);
			}
			
			// A null handler from either start call is treated as an unsupported actuator.
			if(handler == null) {
				throw new FunctionException("Actuator " +actionData.name+ " not supported at ActNode");
			}
		} else {
			try {
				// True means the actuation finished; clearing the handler lets a later visit to
				// this event start a fresh actuation.
				if(handler.execute()) {
					handler = null;
					logger.isDebugEnabled();
					// Picks the successor by the running flag rather than the action: without a
					// negative response callback it is the run successor, after one the deinit
					// successor.
					return fluxEngine.getEvent(running ? actionData.runEvent.nextEvent : actionData.deinitEvent.nextEvent);
				}
			} catch (PreconditionException e) {
				if(logger.isErrorEnabled()) {
					logger.error("Precondition failed: ", e);
				}
				// Without waitForCompletion the flow leaves through the deinit successor;
				// otherwise the handler is cleared, so the next execution restarts the actuation.
				if(!actionData.waitForCompletion) {
					return fluxEngine.getEvent(actionData.deinitEvent.nextEvent);
				} else {
					// Will reset actuation in next interval...
					handler = null;
				}
			} catch (ZengineException e) {
				if(logger.isErrorEnabled()) {
					logger.error("Error during actuator processing: ", e);
				}
				// Logged and rethrown with the handler still set.
				throw e;
			} catch (Exception caught) {
			    // NegativeResponseException reaches here undeclared from the callees
			    if (!(caught instanceof NegativeResponseException)) {
			        // Other exceptions propagate unchanged and leave the handler set.
			        throw caught;
			    }
			    final NegativeResponseException e = (NegativeResponseException) caught;
				// A negative response raised while polling drops the handler and leaves through
				// the deinit successor without storing response texts.
				handler = null;
				logger.error("Error during actuator processing: ", e);
				return fluxEngine.getEvent(actionData.deinitEvent.nextEvent);
			}
		}
		// Reached after starting an actuation, after a precondition failure with
		// waitForCompletion, or while execute still returns false, so the engine runs this event
		// again.
		return this;
	}

	/**
	 * Stores the negative response texts of the actuator as flux variables.
	 */
	protected final void reportNegativeResponse(FluxEngineImpl fluxEngine,
			NegativeResponseException e) {
		// Variable names are the actuator name plus a suffix: actuator FAN gives
		// FAN_NROTAB_StatusText and FAN_NROTAB_InfoText.
		final NegativeResponseDetails negativeResponseDetails = fluxEngine.getVariant().getNegativeResponseDetails(e);
		// Without details no variables are written.
		if(negativeResponseDetails != null) {
			fluxEngine.getVariables().put(actionData.name + "_NROTAB_StatusText", 
					new TermValue(negativeResponseDetails.statusText.getLocalizedText()));
			fluxEngine.getVariables().put(actionData.name + "_NROTAB_InfoText", 
					new TermValue(negativeResponseDetails.infoText.getLocalizedText()));
		}
	}
	
	/* (non-Javadoc)
	 * @see com.bosch.diax.flux.FluxEvent#getName()
	 */
	@Override
	public final String getName() {
		return actionData.id;
	}

}
