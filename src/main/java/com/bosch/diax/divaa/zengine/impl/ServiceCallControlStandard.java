/*
 * Drives one diagnostic request through a COP on a ComLogicalLink and relays the COP's events to a
 * ServiceCallListener. The constructor does all the setup. It picks or builds the control data,
 * registers itself as an event listener on the link, applies optional ComParam changes and then
 * creates the COP, so the request is queued as soon as the object exists. The link later calls the
 * four listener methods. Responses are decoded by the Zengine and passed on, errors are stored in
 * fields, and a cancelled or finished state unregisters the listener and signals onFinished.
 * stop() starts the COP and then rethrows any stored error.
 */
package com.bosch.diax.divaa.zengine.impl;

import com.bosch.diax.darth.model.ecu.service.DDOService;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.CllException;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.ServiceCallControl;
import com.bosch.diax.divaa.zengine.api.ServiceCallListener;
import com.bosch.diax.divaa.zengine.api.Zengine;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.ComParamListUpdate;
import com.bosch.diax.pdu.comlink.api.Cop;
import com.bosch.diax.pdu.comlink.api.CopControlData;
import com.bosch.diax.pdu.comlink.api.CopControlDataBuilder;
import com.bosch.diax.pdu.comlink.api.CopEventItemListener;
import com.bosch.diax.pdu.comlink.api.CopState;
import com.bosch.diax.pdu.comlink.api.CopType;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.impl.AbstractCop;

import java.util.concurrent.atomic.AtomicLong;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the ServiceCallControl implementation of the {@link ServiceCallStandard} implementation.
 */
public class ServiceCallControlStandard implements ServiceCallControl, CopEventItemListener {

    /**
     * Shared by all instances. Each constructor takes the next value, so ids start at 1 and are
     * unique within the process. The id also becomes the COP start time further down.
     */
    private static final AtomicLong sequence = new AtomicLong();
    /**
     * Set by onEcuError and rethrown by stop(). Only the last ECU error reported for the matching
     * COP is kept.
     */
    private EcuException ecuError;
    private ServiceCallListener listener;

    private DDOService service;

    private ComLogicalLink comLink;

    private Zengine zengine;

    private long callId;
    /**
     * Either the caller's object, which is then modified in place (request, startTime,
     * tempParamUpdate), or a default built here.
     */
    private CopControlData controlData;
    /**
     * Null until createCopWithControl returns. While it is null, the event handlers accept events
     * from any COP.
     */
    private Cop cop;
    private VciException vciError;

    private Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Constructor.
     *
     * @param cll The {@link ComLogicalLink} to send the request
     * @param txData The binary request data
     * @param copType The type of the {@link Cop}
     * @param ctrlData The {@link CopControlData}
     * @param serviceCallListener The {@link ServiceCallListener}
     * @param service The associated {@link DDOService}
     * @param coder The {@link Zengine} instance
     * @param comParamListUpdate The comParam changes
     * @throws EcuException if something goes wrong
     */
    public ServiceCallControlStandard(final ComLogicalLink cll, final ByteArray txData, final CopType copType,
            final CopControlData ctrlData, final ServiceCallListener serviceCallListener,
            final DDOService service, final Zengine coder, final ComParamListUpdate comParamListUpdate)
                    throws EcuException {

        this.comLink = cll;
        this.listener = serviceCallListener;
        this.service = service;
        this.zengine = coder;

        this.callId = sequence.incrementAndGet();

        // Without caller data the call defaults to one send cycle and one receive cycle.
        if (ctrlData != null) {
            this.controlData = ctrlData;
        } else {
            final CopControlDataBuilder builder = new CopControlDataBuilder();
            builder.numberOfSendCycles = 1;
            builder.numberOfReceiveCycles = 1;
            this.controlData = builder.build();
        }

        // Registered before the COP is created. It is removed again in onStateChanged on CANCELLED
        // or FINISHED.
        cll.addEventListener(this);

        ComParamListUpdate.UpdateType updateType = null;
        // ComParams are only touched when the update carries a non-empty list. A null or empty
        // list leaves updateType null, so neither the TEMP flag nor an UPDATEPARAM COP is
        // produced.
        if (comParamListUpdate != null && comParamListUpdate.comParamList != null) {
            final int comParamSize = comParamListUpdate.comParamList.comParams != null
                    ? comParamListUpdate.comParamList.comParams.size() : 0;
            if (comParamSize > 0) {
                updateType = comParamListUpdate.updateType;
                try {
                    // A CllException from here is wrapped in an EcuException, and any other
                    // exception is rethrown unchanged.
                    cll.updateComParams(comParamListUpdate.comParamList);
                } catch (Exception caught) {
                    // CllException reaches here undeclared from the callees
                    if (!(caught instanceof CllException)) {
                        throw caught;
                    }
                    final CllException e = (CllException) caught;
                    throw new EcuException("Could not set ComParams", e);
                }
                // BEFORE queues a parameter-update COP ahead of the request COP, AFTER (below)
                // queues one after it, and TEMP instead flags the request's own control data.
                if (updateType.equals(ComParamListUpdate.UpdateType.BEFORE)) {
                    cll.createCop(CopType.PDU_COPT_UPDATEPARAM);
                }
                if (updateType.equals(ComParamListUpdate.UpdateType.TEMP)) {
                    this.controlData.tempParamUpdate = true;
                }
            }
        }

        // Request bytes and start time are written into the control data just before the COP is
        // created, replacing whatever the caller had set there.
        this.controlData.request = txData;
        this.controlData.startTime = callId;

        this.cop = cll.createCopWithControl(copType, this.controlData);

        if (updateType != null && updateType.equals(ComParamListUpdate.UpdateType.AFTER)) {
            cll.createCop(CopType.PDU_COPT_UPDATEPARAM);
        }
    }

    /**
     * Delegates to the COP. The listener only hears of the end if the link later reports CANCELLED
     * or FINISHED.
     */
    @Override
    public final void cancel() {
        this.cop.cancel();
    }

    @Override
    @SneakyThrows
    public final void stop() {
        cop.start();
        if (ecuError != null) {
            throw ecuError;
        }

        if (vciError != null) {
            throw vciError;
        }
    }

    @Override
    public final void onStateChanged(final AbstractCop cop, final CopState newState) {
        if (log.isDebugEnabled()) {
            log.debug("Cop in state {}", newState);
        }

        // The link may report events for other COPs. Only this call's COP, or any COP before the
        // field is assigned, is handled.
        if (this.cop == null || this.cop == cop) {
            switch (newState) {
                case PDU_COPST_IDLE:
                    break;
                case PDU_COPST_EXECUTING:
                    break;
                case PDU_COPST_WAITING:
                    break;
                case PDU_COPST_CANCELLED:
                // Both end states unregister from the link and notify the listener. IDLE,
                // EXECUTING and WAITING need no action.
                case PDU_COPST_FINISHED:
                    comLink.removeEventListener(this);
                    if (this.listener != null) {
                        listener.onFinished();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onResponse(final AbstractCop cop, final EcuResponse response) {
        if (this.cop == null || this.cop == cop) {
            if (listener != null) {
                // Each response is decoded against the service definition before delivery. Without
                // a listener, responses are dropped undecoded.
                final EcuResult result = zengine.decodeResponse(service, response);
                listener.onResult(result);
            }
        }
    }

    @Override
    public final void onEcuError(final AbstractCop cop, final EcuException error) {
        if (this.cop == null || this.cop == cop) {
            // Stored, not thrown. The exception surfaces only when stop() is called.
            ecuError = error;
        }
    }

    @Override
    public final void onVciError(final AbstractCop cop, final VciException error) {
        if (this.cop == null || this.cop == cop) {
            // Same rule as onEcuError. stop() checks this field only after the ECU error.
            vciError = error;
        }
    }

}
