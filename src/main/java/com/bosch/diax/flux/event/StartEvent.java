/*
 * Marks the entry point of a sequence: running it does no work and only returns the event named by
 * the data's nextEventId, looked up through the engine. The constructor requires start-event data.
 */
package com.bosch.diax.flux.event;

import com.bosch.diax.darth.model.sequence.DDOSingleExitEventData;
import com.bosch.diax.darth.model.sequence.DDOStartEventData;
import com.bosch.diax.flux.impl.FluxEngineImpl;

public class StartEvent extends BaseFluxEvent {

    private DDOStartEventData eventData = null;

    public StartEvent(final DDOSingleExitEventData eventData) {
        this.eventData = (DDOStartEventData) eventData;
    }

    @Override
    public final BaseFluxEvent executeEvent(final FluxEngineImpl fluxEngine) {
        return fluxEngine.getEvent(eventData.nextEventId);
    }

    @Override
    public final String getName() {
        return eventData.name;
    }

}
