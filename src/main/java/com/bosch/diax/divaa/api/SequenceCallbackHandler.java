package com.bosch.diax.divaa.api;

import com.bosch.diax.darth.model.sequence.DDOStateChangeEventData;
import com.bosch.diax.divaa.impl.sequence.SequenceInteractionImpl;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback for Sequence events.
 */
public interface SequenceCallbackHandler {

    /**
     * callback for status text.
     * @param value the new displayed status text.
     */
    void onStatusText(TextValueImpl value);
    
    /**
     * Is triggered when a sequence interaction starts.
     * @param interaction the new interaction
     */
    void onInteractionStart(SequenceInteractionImpl interaction);
    /**
     *  Is triggered when a sequence interaction ends.
     *  @param interaction the interaction
     */
    void onInteractionEnd(SequenceInteractionImpl interaction);

    /**
     * Called on a state change of the sequence.
     *
     * @param oldState
     *            the old state
     * @param newState
     *            the new state
     */
    void onStateChanged(final DDOStateChangeEventData.SequenceState oldState,
            final DDOStateChangeEventData.SequenceState newState);
    /**
     * Reports an ECU negative response without ending the callback flow.
     */
    void onNegativeResponse(final NegativeResponseException exception);
    
    /**
     * Results arrive as a raw list with no declared element type.
     */
    void onResults(ArrayList results);
    /**
     * Delivers the current batch of actual values for display.
     */
    void onActualValues(List<ActualValue> actualValues);

}
