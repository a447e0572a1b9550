/*
 * Reports a state change to the engine and then continues with the next event. getName always
 * returns the fixed string "StateChange" instead of a name taken from the event data.
 */
package com.bosch.diax.flux.event;

import com.bosch.diax.darth.model.sequence.DDOSingleExitEventData;
import com.bosch.diax.darth.model.sequence.DDOStateChangeEventData;
import com.bosch.diax.flux.impl.FluxEngineImpl;

public class StateChangeEvent extends BaseFluxEvent {

    private DDOStateChangeEventData eventData;

    public StateChangeEvent(final DDOSingleExitEventData eventData) {
        this.eventData = (DDOStateChangeEventData) eventData;
    }

    @Override
    public final String getName() {
        return "StateChange";
    }

    @Override
    public final BaseFluxEvent executeEvent(final FluxEngineImpl fluxEngine) {
        // The states are passed target first, then source, and the change is reported before the
        // next event is looked up.
        fluxEngine.onStateChange(eventData.toState, eventData.fromState);
        return fluxEngine.getEvent(eventData.nextEventId);
    }

}
