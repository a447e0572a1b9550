/*
 * Closes the current variant's Zengine connection and moves on to the event at nextIndex. A
 * missing Zengine fails the step with an EcuException. When the data carries a timeout, the
 * returned next event is a new WaitEvent that pauses for that many milliseconds before continuing
 * to the same nextIndex.
 */
package com.bosch.diax.flux.event;

import com.bosch.diax.darth.model.sequence.DDODisconnectEventData;
import com.bosch.diax.darth.model.sequence.DDOSingleExitEventData;
import com.bosch.diax.darth.model.sequence.DDOWaitEventData;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.zengine.api.Zengine;
import com.bosch.diax.flux.impl.FluxEngineImpl;

public class DisconnectEvent extends BaseFluxEvent {
  private DDODisconnectEventData disconnectData = null;

  public DisconnectEvent(DDOSingleExitEventData eventData) {
    this.disconnectData = (DDODisconnectEventData)eventData;
  }

  @Override
  public final String getName() {
    return this.disconnectData.name;
  }

    @Override
    public final BaseFluxEvent executeEvent(FluxEngineImpl context) throws EcuException, VciException, InterruptedException {
        Zengine zengine = context.getVariant().getZengine();
        if (zengine == null) {
            throw new EcuException("Could not retrieve zengine object. DisconnectEvent failed.");
        } else {

            zengine.disconnect();

            if (disconnectData.timeout!=null) {
                // insert a one-off wait before continuing with the next event
                DDOWaitEventData wait = new DDOWaitEventData("Wait after Disconnect");
                // The generated wait has no error target (-1), and its next index is copied from
                // this event, so flow resumes where a plain disconnect would have gone.
                wait.errorIndex = -1;
                wait.durationMillis = disconnectData.timeout.longValue();
                wait.nextIndex = disconnectData.nextIndex;
                return new WaitEvent(wait);
            }

            return context.getEvent(this.disconnectData.nextIndex);
        }
    }
}
