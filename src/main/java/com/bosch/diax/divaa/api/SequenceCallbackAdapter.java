/*
 * Base callback that ignores status text, state changes and actual values; the latter two are
 * final, so subclasses never see them and must still implement the other four callbacks.
 */
package com.bosch.diax.divaa.api;

import com.bosch.diax.darth.model.sequence.DDOStateChangeEventData;

import java.util.List;

/**
 * Adapter class for SequenceCallbackHandler.
 */
public abstract class SequenceCallbackAdapter implements SequenceCallbackHandler {

    @Override
    public void onStatusText(TextValueImpl text) {
        
    }

    @Override
    public final void onStateChanged(DDOStateChangeEventData.SequenceState oldState,
            DDOStateChangeEventData.SequenceState newState) {
        
    }

    @Override
    public final void onActualValues(List<ActualValue> actualValues) {
        
    }
}
