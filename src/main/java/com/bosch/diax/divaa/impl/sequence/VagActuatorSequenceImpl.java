/*
 * Runs one actuator's sequence on a FluxEngineImpl and exposes the engine's values as string
 * parameters. The constructor stores the ECU container, actuator, variant, application and
 * extension manager. Each call to run builds a fresh engine from these and the caller's callback,
 * gives it a data provider that reads sequence event data from the ECU container, and processes
 * the actuator's group id. While run is in progress, handleResponse, reset and getParameters
 * delegate to that engine. Once run returns or throws, the engine is discarded and getParameters
 * serves the values captured at that point.
 */
package com.bosch.diax.divaa.impl.sequence;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.act.DDOActuator;
import com.bosch.diax.darth.model.sequence.DDOSequenceEventData;
import com.bosch.diax.darth.model.sequence.DDOStartEventData;
import com.bosch.diax.divaa.api.ActuatorSequence;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.ActuatorSequenceHandler;
import com.bosch.diax.divaa.api.SequenceCallbackHandler;
import com.bosch.diax.divaa.api.SequenceHandler;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.exception.CllException;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.flux.FluxEventDataProvider;
import com.bosch.diax.flux.impl.DefaultEventDataProvider;
import com.bosch.diax.flux.impl.FluxEngineImpl;
import com.bosch.diax.flux.impl.FluxEventFactory;
import com.bosch.diax.flux.term.TermValue;
import com.bosch.diax.spi.ExtensionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VagActuatorSequenceImpl implements ActuatorSequence {
	
	private EcuContainer ecuContainer;

	/**
	 * Its groupId selects the sequence both for process and for the start event built by the data
	 * provider.
	 */
	private DDOActuator actuator;

    private DivaaVariantImpl variant;
    
    private TextValueImpl actuatorName = null;

    private Application application;

    private ExtensionManager extensionManager;

    public VagActuatorSequenceImpl(TextValueImpl name, EcuContainer ecu, DDOActuator act, DivaaVariantImpl variant,
    		Application application, ExtensionManager extensionManager) {
        this.actuatorName = name;
        this.ecuContainer = ecu;
        this.actuator = act;
        this.variant = variant;
        this.application = application;
        this.extensionManager = extensionManager;
    }


	@Override
	public final void run(SequenceCallbackHandler callback) throws CllException, EcuException, FunctionException,
            VciException, ZengineException, InterruptedException {
	    // A new engine is created on every call and bound to the callback given to this call, so
	    // no engine state carries over between runs.
	    fluxEngine = new FluxEngineImpl(new FluxEventFactory(new DefaultEventDataProvider(ecuContainer)), callback, variant, application, 
	            extensionManager);
	    fluxEngine.setDataProvider(
                                new FluxEventDataProvider() {
                                    @Override
                                    public final DDOSequenceEventData createSequenceEvent(String sequenceName, int groupId) { 
                                        return ecuContainer.getSequenceEventData(groupId); 
                                    }
                                    
                                    @Override
                                    public final DDOStartEventData createStartEvent(String sequenceName, String command) {
                                        // Ignores sequenceName and command and always uses the
                                        // actuator's own group id; the start event copies only the
                                        // id and name of that sequence event.
                                        DDOSequenceEventData seqEvent = ecuContainer.getSequenceEventData(actuator.groupId.intValue());
                                        DDOStartEventData start = new DDOStartEventData();
                                        start.eventId = seqEvent.eventId;
                                        start.eventName = seqEvent.eventName;
                                        return start;
                                    }
                                });
        try {
            fluxEngine.stop();
            fluxEngine.process(actuator.groupId);
        } finally {
        	// This must come before the engine is nulled: getParameters still sees the live engine
        	// here and converts its values, so the results are kept whether process completes or
        	// throws.
        	cachedResults = getParameters();
            this.fluxEngine = null;
        }
	}

	@Override
    public final void handleResponse(SequenceInteractionResponseImpl resp) throws FunctionException {
        // Responses that arrive when no run is in progress are dropped without error.
        if (fluxEngine != null) {
            fluxEngine.handleResponse(resp);
        }
    }

    @Override
    public final void reset() {
        if (fluxEngine != null) {
            fluxEngine.reset();
        }
    }

    @Override
    public final ArrayList getResults() {
        return null;
    }

    /**
     * Volatile so that a thread calling handleResponse, reset or getParameters sees the engine
     * that run assigns or clears on another thread.
     */
    private volatile FluxEngineImpl fluxEngine = null;

    @Override
    public final SequenceHandler createHandler(final SequenceCallbackHandler callback) {
        return null;
        
    }

	
	@Override
	public final TextValueImpl getName() {
		return actuatorName;
	}
	
    private boolean active = false;
    
    @Override
    public final void setActive(boolean active) {
    }

	@Override
	public final boolean isCancellable() {
		return false;
	}
	
	@Override
	public final boolean isAborted() {
		return actuator.enabled;
	}

    @Override
    public final boolean isStarted() {
        return false;
    }

	@Override
	public final long getDuration() {
		return 0L;
	}

	@Override
	public final ActuatorSequenceImpl.StepHandler dispatchEvent(SequenceCallbackHandler event) {
		return null;
	}

	@Override
	public final ActuatorSequenceHandler executeEvent(SequenceCallbackHandler event) {
		return null;
	}

	@Override
	public final void setActuators(ArrayList actuators) {
		// sneakyThrow never returns normally; the throw keyword only satisfies the compiler, and
		// the checked FunctionException reaches the caller without being declared.
		throw sneakyThrow(new FunctionException("Feature of selecting any AV not supported for VagActuator!"));
	}

	@Override
	public final ArrayList getActuators() {
		return new ArrayList();
	}
	
	/**
	 * Starts empty, so getParameters returns an empty map until a run has finished.
	 */
	private Map<String, String> cachedResults = new HashMap<String, String>();

	@Override
	public final Map<String, String> getParameters() {
		if (fluxEngine != null) {
			// A new map is built on every call, with each TermValue turned into text through
			// asString.
			Map<String, TermValue> values = fluxEngine.getValues();
			Map<String, String> strValues = new HashMap<String, String>();
			for (Map.Entry<String, TermValue> e : values.entrySet()) {
				strValues.put(e.getKey(), e.getValue().asString());
			}
			return strValues;
		} else {
			// Returns the stored map itself rather than a copy.
			return cachedResults;
		}
	}

	/**
	 * Throws a checked exception from a method that does not declare it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
