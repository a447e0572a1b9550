/*
 * Binds one DDO service to a Zengine and provides the synchronous entry points for running that
 * service. execute delegates to executeWithCopType with SENDRECV. executeWithCopType builds
 * control data for a single send and receive cycle and hands off to callAndCollect. callAndCollect
 * runs the start method with a listener that gathers each delivered result, then stops the
 * returned control. Responses are decoded by the Zengine against the bound service. resolveCopType
 * lets the service's own param set override a requested primitive type.
 */
package com.bosch.diax.divaa.zengine.impl;

import com.bosch.diax.darth.model.ecu.service.DDOService;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.ServiceCall;
import com.bosch.diax.divaa.zengine.api.ServiceCallControl;
import com.bosch.diax.divaa.zengine.api.Zengine;
import com.bosch.diax.pdu.comlink.api.CopControlData;
import com.bosch.diax.pdu.comlink.api.CopControlDataBuilder;
import com.bosch.diax.pdu.comlink.api.CopType;
import com.bosch.diax.pdu.comlink.api.EcuResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract implementation of ServiceCall.
 */
public abstract class AbstractServiceCall implements ServiceCall {
    /**
     * The bound service: resolveCopType reads its configuration, and every response decode is made
     * against it.
     */
    protected DDOService service;
    protected Zengine zengine;
    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Ctor.
     *
     * @param service The DDO Service
     * @param zengine The Zengine
     */
    public AbstractServiceCall(DDOService service, Zengine zengine) {
        this.service = service;
        this.zengine = zengine;
    }

    @Override
    public final EcuResult handleResponse(EcuResponse response) {
        // Decoding is left to the Zengine, which is given this call's service. Because the method
        // is final, subclasses cannot decode responses differently.
        return zengine.decodeResponse(service, response);
    }

    /**
     * Returns the param set's cop type when the configuration, its param set and that copType are
     * all non-null; otherwise it returns the provided value unchanged. Example: provided STARTCOMM
     * with a param set of STOPCOMM gives STOPCOMM. Any value outside the four listed cases is
     * logged and becomes SENDRECV, not the provided type.
     */
    protected final CopType resolveCopType(CopType providedCopType) {
        CopType result   = providedCopType;
        boolean paramSetSet = (service.configuration != null)
                && (service.configuration.paramSet != null); // NOPMD - nested if-statement because of readability
        if ((paramSetSet == true)
                && (null != service.configuration.paramSet.copType)) {

            // Each case maps the configured value to the CopType constant of the same name.
            switch (service.configuration.paramSet.copType) {
            case PDU_COPT_SENDRECV:
                result = CopType.PDU_COPT_SENDRECV;
                break;
            case PDU_COPT_STARTCOMM:
                result = CopType.PDU_COPT_STARTCOMM;
                break;
            case PDU_COPT_STOPCOMM:
                result = CopType.PDU_COPT_STOPCOMM;
                break;
            case PDU_COPT_UPDATEPARAM:
                result = CopType.PDU_COPT_UPDATEPARAM;
                break;
            default:
                logger.warn("Unsupported Comprimtive Type: " + service.configuration.paramSet.copType); //NOPMD - string-to-string
                result = CopType.PDU_COPT_SENDRECV;
                break;
            }

        }

        return result;
    }


    public EcuResults callAndCollect(CopType copType, CopControlData parameters, DRO arguments) {
        final EcuResults results = new EcuResults();
        // The anonymous listener appends every delivered result to the shared EcuResults. That
        // instance is final so the inner class can capture it.
        ServiceCallControl sc = start(copType, parameters, arguments, new DefaultServiceCallListener(){
            @Override
            public final void onResult(EcuResult result) {
                results.results.add(result);
            };
        });
        // The control is stopped before returning. The caller gets whatever results the listener
        // has collected by then, possibly none.
        sc.stop();
        return results;
    }

    @Override
    public final EcuResults executeWithCopType(DRO arguments, CopType copType) {

        final CopControlDataBuilder builder = new CopControlDataBuilder();
        // One send and one receive cycle, so each call sends a single request and collects a
        // single response cycle.
        builder.numberOfReceiveCycles = 1;
        builder.numberOfSendCycles = 1;
        final CopControlData COP_CTRL_DATA = builder.build();

        return callAndCollect(copType, COP_CTRL_DATA, arguments);
    }

    @Override
    public final EcuResults execute(DRO arguments) {
        // A plain execute always uses send-and-receive as its primitive type.
        return executeWithCopType(arguments, CopType.PDU_COPT_SENDRECV);
    }
}
