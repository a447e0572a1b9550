package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.impl.FluxEngineImpl;
import com.bosch.diax.flux.term.TermValue;

import java.util.List;

/**
 * Simulates that the preServiceWorkflow failed.
 * It creates and sets the "RESULT_preServiceWfFailed" in variable pool which has value "true".
 * It is always returned "true".
 */
public class PreServiceWfFailed extends BaseFunBoxFunction {

    private FluxEngineImpl fluxEngine;

    public PreServiceWfFailed(final FluxEngineImpl fluxEngine) {
        this.fluxEngine = fluxEngine;
    }

    @Override
    public final TermValue execute(List<TermValue> input) throws FunctionException {
        // The engine is checked only here at call time, not in the constructor.
        if (fluxEngine == null) {
            throw new FunctionException("FluxEventConsumer must be defined!");
        }

        // The variable is overwritten on every call, and arguments are ignored.
        fluxEngine.getVariables().put("RESULT_preServiceWfFailed", new TermValue(Boolean.TRUE));
        return new TermValue(Boolean.TRUE);
    }
}
