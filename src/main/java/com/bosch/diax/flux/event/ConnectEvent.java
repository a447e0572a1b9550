/*
 * Opens a connection through the current variant's Zengine using the source and timeout from the
 * event data. If a connector name is set, it then selects that variant and continues at the event
 * at nextIndex. A missing Zengine fails the step with an EcuException. A failed connect is
 * swallowed only when the data's enabled flag is set.
 */
package com.bosch.diax.flux.event;

import com.bosch.diax.darth.model.sequence.DDOConnectEventData;
import com.bosch.diax.darth.model.sequence.DDOSingleExitEventData;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.zengine.api.Zengine;
import com.bosch.diax.flux.impl.FluxEngineImpl;
import com.bosch.diax.pdu.comlink.api.ConnectConfiguration;

public class ConnectEvent extends BaseFluxEvent {
  private DDOConnectEventData connectData = null;

  public ConnectEvent(DDOSingleExitEventData eventData) {
    this.connectData = (DDOConnectEventData)eventData;
  }

  @Override
  public final String getName() {
    return connectData.name;
  }

  @Override
  public final BaseFluxEvent executeEvent(FluxEngineImpl context) throws EcuException, VciException, InterruptedException {
    // Name and timeout are set on the builder only when present, so absent values leave the
    // builder's own defaults in place.
    ConnectConfiguration.Builder builder = new ConnectConfiguration.Builder();
    String source = connectData.source;
    if (source != null) {
      builder.name = source;
    }
    Long timeout;
    if ((Number)connectData.timeout!=null) {
      timeout = connectData.timeout.longValue();
      builder.timeout = timeout;
    }

    ConnectConfiguration config = builder.build();
    String connectorName = connectData.connectorName;
    Zengine zengine = context.getVariant().getZengine();
    if (zengine == null) {
      throw new EcuException("zengine object could not be retrieved. ConnectEvent failed.");
    } else {
      this.logger.isDebugEnabled();

      try {
        zengine.connect(config);
      } catch (EcuException exception) {
        // connection errors are tolerated when the flag is set
        if (!connectData.enabled) {
          throw exception;
        }

        logger.isDebugEnabled();
      }

      // Runs after the connect attempt even when a tolerated connect failure was swallowed above.
      if (connectorName != null) {
        zengine.selectVariant(connectorName);
      }

      return context.getEvent(connectData.nextIndex);
    }
  }
}
