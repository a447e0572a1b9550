/*
 * Passes the configured region to the engine's setRegion, then continues at the event at
 * nextIndex. ExitRegionEvent is the counterpart and reports a region through onRegion.
 */
package com.bosch.diax.flux.event;

import com.bosch.diax.darth.model.sequence.DDOEnterRegionEventData;
import com.bosch.diax.darth.model.sequence.DDOSingleExitEventData;
import com.bosch.diax.flux.impl.FluxEngineImpl;

public class EnterRegionEvent extends BaseFluxEvent {
    private DDOEnterRegionEventData enterRegionData = null;

    public EnterRegionEvent(DDOSingleExitEventData eventData) {
        enterRegionData = (DDOEnterRegionEventData)eventData;
    }

    @Override
  public final String getName() {
    return enterRegionData.name;
  }

    @Override
    public final BaseFluxEvent executeEvent(FluxEngineImpl context) {
        context.setRegion(enterRegionData.region);
        return context.getEvent(enterRegionData.nextIndex);
    }
}
