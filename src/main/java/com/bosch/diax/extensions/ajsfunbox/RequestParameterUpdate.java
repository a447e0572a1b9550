package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.impl.FluxEngineImpl;
import com.bosch.diax.flux.term.TermValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the current result values of the sequence to its listener at once, so that the caller
 * sees updated parameters while the sequence goes on. It is always returned "true".
 */
public class RequestParameterUpdate extends BaseFunBoxFunction {

    private final FluxEngineImpl fluxEngine;

    public RequestParameterUpdate(final FluxEngineImpl fluxEngine) {
        this.fluxEngine = fluxEngine;
    }

    @Override
    public final TermValue execute(final List<TermValue> input) throws FunctionException {
        if (fluxEngine == null) {
            throw new FunctionException("FluxEventConsumer must be defined!");
        }
        // The values are copied into a new list, so values added to or removed from the map later
        // do not change the list handed over.
        fluxEngine.setEvents(new ArrayList(fluxEngine.getValues().values()));
        return new TermValue(Boolean.TRUE);
    }
}
