/*
 * Carries the exit chosen on an interaction together with the event to run next. Choosing ESC
 * clears the engine and returns null; any other exit returns the stored next event.
 */
package com.bosch.diax.flux.event;

import com.bosch.diax.divaa.api.SequenceInteractionExit;
import com.bosch.diax.flux.impl.FluxEngineImpl;

public class InteractionExitEvent extends BaseFluxEvent {
    private BaseFluxEvent nextEvent;
  private SequenceInteractionExit chosenExit;

  public InteractionExitEvent(SequenceInteractionExit chosenExit, BaseFluxEvent nextEvent) {
    this.nextEvent = nextEvent;
    this.chosenExit = chosenExit;
  }

    @Override
  public final String getName() {
    return this.chosenExit.toString();
  }

    @Override
    public final BaseFluxEvent executeEvent(FluxEngineImpl context) {
        if (chosenExit == SequenceInteractionExit.ESC) {
            context.clear();
            return null;
        } else {
            return nextEvent;
        }
    }
}
