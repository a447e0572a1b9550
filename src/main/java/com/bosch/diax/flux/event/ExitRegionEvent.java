/*
 * Reports the configured region to the engine through onRegion, then continues at the event at
 * nextIndex. ECU, VCI and interruption exceptions raised by onRegion propagate unchanged out of
 * executeEvent.
 */
package com.bosch.diax.flux.event;

import com.bosch.diax.darth.model.sequence.DDOExitRegionEventData;
import com.bosch.diax.darth.model.sequence.DDOSingleExitEventData;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.flux.impl.FluxEngineImpl;

public class ExitRegionEvent extends BaseFluxEvent {
  private DDOExitRegionEventData exitRegionData = null;

  public ExitRegionEvent(DDOSingleExitEventData eventData) {
    this.exitRegionData = (DDOExitRegionEventData)eventData;
  }

    @Override
    public final String getName() {
        return exitRegionData.name;
    }

    @Override
    public final BaseFluxEvent executeEvent(FluxEngineImpl context) throws EcuException, VciException, InterruptedException {
        // The region callback completes before the successor is looked up.
        context.onRegion(exitRegionData.region);
        return context.getEvent(exitRegionData.nextIndex);
    }
}
