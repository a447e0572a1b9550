/*
 * Waits for a set duration without blocking for all of it at once. Each run sleeps about 10 ms and
 * returns this same event until the duration has passed, and then returns the next event.
 */
package com.bosch.diax.flux.event;

import com.bosch.diax.darth.model.sequence.DDOSingleExitEventData;
import com.bosch.diax.darth.model.sequence.DDOWaitEventData;
import com.bosch.diax.flux.impl.FluxEngineImpl;

public class WaitEvent extends BaseFluxEvent {

    private DDOWaitEventData eventData = null;

    /**
     * Both fields persist across repeated runs of this instance. startTime is cleared when the
     * wait ends, so a later pass starts a fresh wait, while the next event is looked up only once.
     */
    private Long startTime = null;
    private BaseFluxEvent nextEvent = null;

    public WaitEvent(final DDOSingleExitEventData eventData) {
        this.eventData = (DDOWaitEventData) eventData;
    }

    @Override
    public final String getName() {
        return eventData.name;
    }

    @Override
    public final BaseFluxEvent executeEvent(final FluxEngineImpl fluxEngine) {
        if (startTime == null) {
            startTime = fluxEngine.getTimestamp();
        }
        if (nextEvent == null) {
            nextEvent = fluxEngine.getEvent(eventData.nextEventId);
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException exe) {
            Thread.currentThread().interrupt();
        }
        // The difference from System.nanoTime() is divided by 1,000,000 to get milliseconds. For
        // example, 25,000,000 ns gives 25 ms, which ends a wait with durationMillis 20.
        long slept = ((System.nanoTime() - startTime) / 1000000L);
        if (slept >= eventData.durationMillis) {
            startTime = null;
            return nextEvent;
        }
        return this;
    }

}
