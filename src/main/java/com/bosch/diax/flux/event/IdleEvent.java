/*
 * Placeholder step whose executeEvent returns itself, so the engine keeps it as the current event.
 */
package com.bosch.diax.flux.event;

import com.bosch.diax.flux.impl.FluxEngineImpl;

public class IdleEvent extends BaseFluxEvent {
  @Override
  public final String getName() {
    return "Idle";
  }

    @Override
    public final BaseFluxEvent executeEvent(FluxEngineImpl context) {
        return this;
    }
}
