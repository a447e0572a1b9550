/*
 * Prepares and launches a real service call over the ECU connection. start() merges the caller's
 * control data with defaults and lets the service configuration override the receive cycle count.
 * It adds the ComParam ids found for the service, encodes the request through the Zengine and
 * hands everything to a ServiceCallControlStandard, whose constructor creates the COP on the link.
 * ComParam changes found for the service are passed along so that control can apply them around
 * the request. When the connection handler has no logical link, the call fails with an
 * EcuException.
 */
package com.bosch.diax.divaa.zengine.impl;

import com.bosch.diax.darth.model.ecu.service.DDOService;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.api.ServiceCallControl;
import com.bosch.diax.divaa.zengine.api.ServiceCallListener;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.ComParamListUpdate;
import com.bosch.diax.pdu.comlink.api.CopControlData;
import com.bosch.diax.pdu.comlink.api.CopControlDataBuilder;
import com.bosch.diax.pdu.comlink.api.CopType;
import com.bosch.diax.pdu.comlink.api.EcuConnectionHandler;
import com.bosch.diax.pdu.comlink.api.ExpResponseData;

import java.util.List;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ServiceCall implementation that sends the request over the ECU's {@link ComLogicalLink}.
 */
public class ServiceCallStandard extends AbstractServiceCall {

    /**
     * Asked for the current link on each start(), so every call uses whatever link the handler
     * returns at that moment.
     */
    private EcuConnectionHandler connectionHandler;
    /**
     * Supplies both the ComParam change list and the ComParam ids for each service.
     */
    private ComParamSetFinderImpl comParamSetFinder;

    private Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Constructor.
     * 
     * @param cllHandler The {@link EcuConnectionHandler}
     * @param service The {@link DDOService}
     * @param zengineServer The {@link ZengineServerImpl} instance
     * @param comParamSetFinder The {@link ComParamSetFinderImpl} instance
     */
    public ServiceCallStandard(final EcuConnectionHandler cllHandler,
            final DDOService service, final ZengineServerImpl zengineServer,
            final ComParamSetFinderImpl comParamSetFinder) {
        super(service, zengineServer);

        this.connectionHandler = cllHandler;
        this.comParamSetFinder = comParamSetFinder;
    }

    @Override
    @SneakyThrows
    public final ServiceCallControl start(final CopType copType, final CopControlData ctrlCopData, final DRO dro,
            final ServiceCallListener listener) {
        // Defaults used when no control data is given: one send cycle, one receive cycle, time 0,
        // and no flag data, expected responses or temporary update.
        int sendCycles = 1;
        int receiveCycles = 1;
        int time = 0;
        ByteArray pduFlagData = null;
        List<ExpResponseData> expectedResponseData = null;
        boolean tempParamUpdate = false;

        if (ctrlCopData != null) {
            sendCycles = ctrlCopData.numberOfSendCycles;
            receiveCycles = ctrlCopData.numberOfReceiveCycles;
            time = ctrlCopData.time;
            pduFlagData = ctrlCopData.pduFlagData;
            expectedResponseData = ctrlCopData.expectedResponseData;
            tempParamUpdate = ctrlCopData.tempParamUpdate;
        }

        ComLogicalLink link = connectionHandler.getComLogicalLink();
        if (link != null) {

            ComParamListUpdate comParamListUpdate = comParamSetFinder.findComParamListUpdate(service);
            List<Integer> comParamIds = comParamSetFinder.findComParamIds(service);

            // A configured paramSet size replaces the receive cycle count. Example: control data
            // asking for 1 receive cycle with a paramSet size of 4 results in 4 receive cycles.
            if (service.configuration != null && service.configuration.paramSet != null
                    && service.configuration.paramSet.size != null) {
                if (log.isDebugEnabled()) {
                    log.debug("Overwriting receive cycles {} with {} prom configured paramset", receiveCycles,
                            service.configuration.paramSet.size.intValue());
                }
                receiveCycles = service.configuration.paramSet.size.intValue();
            }

            // A fresh control data object is built here. The caller's object is therefore not
            // passed on and is not changed by the control's later writes.
            final CopControlDataBuilder builder = new CopControlDataBuilder();
            builder.numberOfSendCycles = sendCycles;
            builder.numberOfReceiveCycles = receiveCycles;
            builder.time = time;
            builder.pduFlagData = pduFlagData;
            builder.expectedResponseData = expectedResponseData;
            builder.tempParamUpdate = tempParamUpdate;
            // The ids come from the finder, not from the caller's control data.
            builder.urids = comParamIds;

            final CopControlData copControlData = builder.build();

            // Encoding happens only after the link check, so an offline link fails before any
            // encoding work.
            final ByteArray bytes = this.zengine.encodeRequest(service, dro);

            return new ServiceCallControlStandard(link, bytes, resolveCopType(copType), copControlData, listener,
                    service, zengine, comParamListUpdate);
        } else {
            throw new EcuException("Could not send request because CLL is Offline");
        }
    }

}
