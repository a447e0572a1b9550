/*
 * Drives a communication link over a LeopardVci through a ph object supplied by the subclass,
 * scheduling COPs and a keep-alive on the vci's copScheduler. The constructor closes ph. stop()
 * arms a keep-alive one second later and sets the state to online. connect() and close() cancel
 * any pending keep-alive, and connect() also sets the state to offline. Each keep-alive run
 * re-arms itself from ph's duration.
 */
package com.bosch.diax.pdu.comlink.leopard;

import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolInfo;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.perf.PM;
import com.bosch.diax.pdu.comlink.api.ComLogicalLinkState;
import com.bosch.diax.pdu.comlink.api.Cop;
import com.bosch.diax.pdu.comlink.api.CopControlData;
import com.bosch.diax.pdu.comlink.api.CopType;
import com.bosch.diax.pdu.comlink.impl.AbstractComLogicalLink;
import com.bosch.diax.pdu.comlink.impl.CllStateListenerHandler;
import com.bosch.diax.pdu.vci.leopard.LeopardVci;
import com.bosch.diax.pdu.vci.leopard.protocol.Ph;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * ComLogicalLink on a LeopardVci.
 * <p>
 * Subclasses pass the protocol handler (Ph) for their protocol.
 */
public class LeopardComLogicalLink extends AbstractComLogicalLink {

    private static final Logger logger = LoggerFactory.getLogger(LeopardComLogicalLink.class);

    /**
     * Future of the most recently armed keep-alive run, or null when none is armed; each
     * rescheduling run overwrites it.
     */
    private ScheduledFuture<Void> keepAliveTask;

    private LeopardVci vci;

    /**
     * Public so LeopardCop can call start, stop and sendRequest on it directly.
     */
    public Ph ph;

    public LeopardComLogicalLink(LeopardVci vci, Ph protocol, DDOKtsProtocolInfo protocolInfo,
            CllStateListenerHandler stateHandler, Context context) {
        super(vci, protocolInfo, stateHandler, context);
        this.vci = vci;
        this.ph = protocol;
        ph.close();
    }

    @Override
    public final void stop() {
        // Cancelling first keeps repeated stop() calls from leaving an older self-rescheduling
        // chain running beside the new one.
        cancelKeepAlive();
        keepAliveTask = vci.copScheduler.schedulePhKeepAlive(new PhKeepAliveCallable(), 1, TimeUnit.SECONDS);
        setState(ComLogicalLinkState.PDU_CLLST_ONLINE);
    }

    @Override
    public void connect() throws VciException, InterruptedException {
        cancelKeepAlive();
        setState(ComLogicalLinkState.PDU_CLLST_OFFLINE);
    }

    @Override
    public void close() {
        cancelKeepAlive();
        super.close();
    }

    @Override
    public final boolean isConnected() {
        // Comes from ph, not from the state set by stop() or connect().
        return ph.isConnected();
    }

    @Override
    public final Cop createCopWithControl(CopType copType, CopControlData copControl) {
        LeopardCop result = null;
        // The finally block pairs the stop call with the start call even when construction or
        // scheduling throws.
        PM.start("LeopardComLogicalLink.startCop");
        try {
            final LeopardCop cop = new LeopardCop(this, copType, copControl);
            result = cop;
            vci.copScheduler.scheduleCop(cop);
        } finally {
            PM.stop("LeopardComLogicalLink.startCop");
        }
        return result;
    }

    @Override
    public final void setState(ComLogicalLinkState newState) {
        super.setState(newState);
    }

    /**
     * Clears the field after cancelling, so a later stop() starts a fresh chain; with nothing
     * armed it does nothing.
     */
    private void cancelKeepAlive() {
        if (keepAliveTask != null) {
            // With false, a run already in progress is not interrupted and may still reschedule
            // itself.
            keepAliveTask.cancel(false);
            keepAliveTask.isDone();
            keepAliveTask = null;
        }
    }

    /**
     * Keep-alive task that reschedules itself as long as the protocol handler
     * asks for a further keep-alive.
     */
    public class PhKeepAliveCallable implements Callable {

        private LeopardComLogicalLink link;

        PhKeepAliveCallable() {
            this.link = LeopardComLogicalLink.this;
        }

        @Override
        public Object call() throws EcuException, VciException, InterruptedException {
            final long duration;
            // A duration of zero or less ends the chain. For example, 500 re-arms this same
            // instance 500 ms later and stores the new future in keepAliveTask.
            if ((duration = link.ph.getDuration()) > 0) {
                link.keepAliveTask = link.vci.copScheduler.schedulePhKeepAlive(this, duration, TimeUnit.MILLISECONDS);
            }
            return null;
        }

    }

}
