/*
 * Ends a sequence path. It stores the end node's name in the engine variables under
 * RESULT_END_NODE, then returns the event at exitCode, or null when exitCode is -1.
 */
package com.bosch.diax.flux.event;

import com.bosch.diax.darth.model.sequence.DDOEndEventData;
import com.bosch.diax.darth.model.sequence.DDOSequenceEventData;
import com.bosch.diax.flux.impl.FluxEngineImpl;
import com.bosch.diax.flux.term.TermValue;

public class EndEvent extends BaseFluxEvent {
  private DDOEndEventData endData = null;

  public EndEvent(DDOSequenceEventData eventData) {
    this.endData = (DDOEndEventData)eventData;
  }

    @Override
    public final BaseFluxEvent executeEvent(FluxEngineImpl context) {
        context.getVariables().put("RESULT_END_NODE", new TermValue(this.endData.name));
        // -1 means no follow-up, so null is returned to the engine instead of an event.
        if (this.endData.exitCode != -1) {
            return context.getEvent(this.endData.exitCode);
        } else {
            return null;
        }
    }

  @Override
  public final String getName() {
    return this.endData.name;
  }
}
