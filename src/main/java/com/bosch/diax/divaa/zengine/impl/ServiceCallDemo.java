/*
 * Simulates a service call without any bus traffic. start() encodes the request with the Zengine,
 * wraps the resulting bytes as a response from a fixed address and decodes it. It then delivers
 * that one result once per requested receive cycle and signals completion, all synchronously
 * before returning a control object. callAndCollect builds on start() with a listener that gathers
 * every result into an EcuResults.
 */
package com.bosch.diax.divaa.zengine.impl;

import com.bosch.diax.darth.model.ecu.service.DDOService;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.base.impl.ByteEcuAddress;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.ServiceCallControl;
import com.bosch.diax.divaa.zengine.api.ServiceCallListener;
import com.bosch.diax.pdu.comlink.api.CopControlData;
import com.bosch.diax.pdu.comlink.api.CopType;
import com.bosch.diax.pdu.comlink.api.EcuResponse;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the ServiceCall implementation of the {@link ZengineDummyImpl} implementation.
 */
public class ServiceCallDemo extends AbstractServiceCall {

    /**
     * Sender address attached to every simulated response.
     */
    private ByteEcuAddress address = new ByteEcuAddress(0x10);
    private Logger log = LoggerFactory.getLogger(getClass());

    public ServiceCallDemo(final DDOService service, final ZengineDummyImpl zengine) {
        super(service, zengine);
    }

    @Override
    public final EcuResults callAndCollect(final CopType copType, final CopControlData ctrlData, final DRO dro) {

        final EcuResults results = new EcuResults();

        // Because start() delivers all results before it returns, the list is complete by the time
        // stop() is called.
        start(copType, ctrlData, dro, new DefaultServiceCallListener() {
            @Override
            public final void onResult(final EcuResult result) {
                results.results.add(result);
            }
        }).stop();

        return results;
    }

    @Override
    @SneakyThrows
    public final ServiceCallControl start(final CopType copType, final CopControlData ctrlData, final DRO dro,
            final ServiceCallListener listener) {
        ByteArray bytes = zengine.encodeRequest(service, dro);

        // The encoded request bytes are fed back as if the ECU had sent them.
        final EcuResponse resp = new EcuResponse(address, bytes);

        final EcuResult result = zengine.decodeResponse(service, resp);

        final ServiceCallControl ctrl = new ServiceCallControlDemo();

        if (log.isDebugEnabled()) {
            log.debug("Simulating {} receive cycles", ctrlData.numberOfReceiveCycles);
        }

        // Example: numberOfReceiveCycles 3 yields three onResult calls with the same decoded
        // result, then one onFinished. Zero or negative values raise a ZengineException, and no
        // callback happens.
        if (ctrlData.numberOfReceiveCycles <= 0) {
            throw new ZengineException("CtrlData not yet implemented in demo: " + ctrlData);
        } else {
            for (int i = 0; i < ctrlData.numberOfReceiveCycles; i++) {
                listener.onResult(result);
            }
        }

        listener.onFinished();

        return ctrl;
    }
}
