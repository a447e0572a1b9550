/*
 * Connects the controller to a VCI. Each step disposes of any previous VCI, creates a new one
 * through the configured factory and, on success, hands over to the VIN state or to ECU discovery.
 * The VCI is stored in the shared StateContext, and the shared Data progress value tracks
 * connecting, connected and disconnected. While no VCI can be created, the state repeats itself
 * every 3000 ms.
 */
package com.bosch.diax.controller.impl.states;

import com.bosch.diax.controller.api.ControllerProperties;
import com.bosch.diax.controller.api.IVciFactory;
import com.bosch.diax.controller.impl.core.Console;
import com.bosch.diax.controller.impl.core.DummyVci;
import com.bosch.diax.controller.impl.core.StateNotReadyException;
import com.bosch.diax.controller.impl.data.Data;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.comlink.api.CllStateListener;
import com.bosch.diax.pdu.comlink.api.ComLogicalLinkState;
import com.bosch.diax.pdu.vci.api.DeviceInfo;
import com.bosch.diax.pdu.vci.api.Vci;
import com.bosch.diax.pdu.vci.api.VciImpl;

import java.io.IOException;
import java.io.PrintStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VciState extends BaseState implements CllStateListener {
    private static final Logger log = LoggerFactory.getLogger(VciState.class);

    /**
     * Source of new VCIs; when it is null, only vciType 1 yields a VCI, through the dummy
     * fallback.
     */
    public IVciFactory vciFactory;
    public int vciType;

    private StateFactory stateProvider;
    private Data data;
    // NUMBER OF CONNECT ATTEMPTS
    private int connectAttempts;

    public VciState(StateFactory provider, StateFactory _factory, Data _data, StateContext context) {
        super(provider, context);
        this.stateProvider = _factory;
        this.data = _data;
    }

    @Override
    public final BaseState step() throws InterruptedException {
        return connectVci();
    }

    /**
     * Entering the state drops any existing VCI and makes the first connect attempt after 20 ms.
     */
    @Override
    public final void start() throws StateNotReadyException {
        super.start();

        disconnectVci();
        pollInterval = 20;
    }

    @Override
    public final void stop() {
        super.stop();
    }

    @Override
    public final VciState getVciState() {
        disconnectVci();
        return null;
    }

    /**
     * The 3000 ms poll interval is the retry delay used whenever no VCI results or creation fails;
     * a successful connect shortens it to 10 ms for the hand-over.
     */
    private BaseState connectVci() throws InterruptedException {
        PrintStream ps = Console.getInstance().printStream;
        BaseState nextState = this;
        Vci newVci = null;
        pollInterval = 3000;
        // Any VCI left from an earlier attempt is closed first, so the context holds at most one.
        disconnectVci();
        try {
            if (vciFactory != null) {
                newVci = vciFactory.createVci(vciType, ps);
            }

            // TYPE 1 FALLS BACK TO THE DUMMY VCI
            if (newVci == null && vciType == 1) {
                newVci = new VciImpl(new DummyVci());
            }

            if (newVci != null) {
                newVci.addCllStateListener(this);
                context.vci = newVci;

                // Without VCI control the new VCI is kept in the context, but connect is never
                // called on it.
                if (factory.isVciConnected()) {
                    data.setInteger("progress", ControllerProperties.PROGRESS_STATE.VCICONNECTING.ordinal());
                    connectAttempts++;
                    newVci.connect();
                }

                DeviceInfo info = newVci.getDeviceInfo();

                if (info != null) {
                    context.vciName = info.deviceName;
                }

                data.setInteger("progress", ControllerProperties.PROGRESS_STATE.VCICONNECTED.ordinal());

                // Reads the VIN first when OBD-II usage or scanning is active; otherwise goes
                // straight to ECU discovery.
                nextState = factory.isRunning() ? stateProvider.getVinState() : stateProvider.getEcuDiscoveryState();
                pollInterval = 10;
            }
        } catch (VciException e) {
            if (log.isErrorEnabled())
                log.error("Could not create VCI", e);
            // A VciException is recorded as a controller failure and reported to the service.
            factory.failJob(null, e);
            data.serviceHandler.onCancel();
            e.printStackTrace(ps);
        }
        // Remains in this state after a failure or when no VCI was created, so step runs again
        // after the poll interval.
        return nextState;
    }

    /**
     * Does nothing without VCI control. The service is told to cancel only if progress had reached
     * VCICONNECTED, that is, if a connection was reported earlier.
     */
    private void disconnectVci() {
        if (factory.isVciConnected()) {
            Vci vci = context.vci;
            if (vci != null) {
                Number current = data.getInteger("progress");

                if (current != null && current.intValue() >= ControllerProperties.PROGRESS_STATE.VCICONNECTED.ordinal()) {
                    data.serviceHandler.onCancel();
                }

                data.setInteger("progress", ControllerProperties.PROGRESS_STATE.DISCONNECTED.ordinal());
                try {
                    // Only a VCI in the ready state is disconnected. Close runs in any case, even
                    // if disconnect throws, and the context is then cleared of the VCI and its
                    // name.
                    if (vci.getState().equals(com.bosch.diax.pdu.vci.api.VciState.PDU_MODST_READY)) {
                        vci.disconnect();
                    }
                } finally {
                    vci.close();
                    context.vci = null;
                    context.vciName = "";
                }
            }
        }
    }

    @Override
    public final void onStateChanged(ComLogicalLinkState state) {
    }
}
