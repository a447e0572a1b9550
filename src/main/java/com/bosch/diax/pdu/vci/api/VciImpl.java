/*
 * Wraps one driver as the application-facing Vci and gates calls by a state that the driver
 * reports through setState. The constructor attaches to the driver, adopts the returned state,
 * then logs a version line read from a bundled resource. Connect, disconnect and link creation
 * reach the driver only in permitted states, and the other calls pass straight through. State
 * listeners are told of each real change.
 */
package com.bosch.diax.pdu.vci.api;

import com.bosch.diax.darth.model.protocol.DDOProtocolInfo;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.logging.DiaXVersionLogging;
import com.bosch.diax.pdu.comlink.api.CllCouldNotCreateException;
import com.bosch.diax.pdu.comlink.api.CllStateListener;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.vci.api.obd2scan.Obd2ProtocolScanner;
import com.bosch.diax.pdu.vci.sensors.api.Sensors;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VciImpl implements VciStateDriver, Vci {

    private Logger log = LoggerFactory.getLogger(getClass());

    private AbstractVciDriver driver;

    private ArrayList<VciStateListener> stateListeners = new ArrayList<>();

    /**
     * Guards stateListeners only; the state sits in an AtomicReference, so getState reads it
     * without locking.
     */
    private Object lock = new Object();

    /**
     * Replaced in the constructor by the value attach returns.
     */
    private AtomicReference<VciState> state = new AtomicReference<>(VciState.PDU_MODST_NOT_AVAIL);

    public VciImpl(AbstractVciDriver driver) {
        this.driver = driver;
        // The state is set after attach returns, so any setState the driver makes during attach is
        // overwritten by this value.
        VciState _state = this.driver.attach(this);
        this.state.set(_state);

        // Logs the runtime version read from the bundled version file
        final DiaXVersionLogging diaXVersionLogging = new DiaXVersionLogging();
        try {
            InputStream versionStream = diaXVersionLogging.getClass().getResourceAsStream("/diaXRuntime.version");
            if (versionStream != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(versionStream));
                // Only the first line of the resource is used; on an empty file readLine yields
                // null, which the concatenation prints as the text null.
                String versionLine = "           " + "diaX Version:" + " " + reader.readLine();
                reader.close();
                diaXVersionLogging.logger.info("\n---------------------------------------------------------------\n\n"
                        + versionLine + "\n\n---------------------------------------------------------------\n");
            } else {
                diaXVersionLogging.logger.info("Could not read Diax Runtime Version!" + " File not found.");
            }
        } catch (IOException | NullPointerException e) {
            diaXVersionLogging.logger.info("Could not read Diax Runtime Version!", e);
        }
    }

    @Override
    public final VciState getState() {
        return this.state.get();
    }

    @Override
    public final synchronized void connect() throws VciException, InterruptedException {
        VciState state = this.state.get();
        // AVAIL starts the driver connect, READY returns at once so a second connect does nothing,
        // and NOT_AVAIL or NOT_READY throw.
        switch (state) {
            case PDU_MODST_AVAIL:
                this.driver.connect();
                break;
            case PDU_MODST_READY:
                break;
            case PDU_MODST_NOT_AVAIL:
            case PDU_MODST_NOT_READY:
            default:
                this.log.error("Could not connect VCI cause it has state {}", state);
                throw new VciException("Could not connect VCI cause it has state " + state);
        }
    }

    @Override
    public final void disconnect() {
        // Only READY reaches the driver; every other state is logged as an error and, unlike
        // connect, returns without throwing.
        VciState state = this.state.get();
        switch (state) {
            case PDU_MODST_READY:
                this.driver.disconnect();
                break;
            case PDU_MODST_NOT_AVAIL:
            case PDU_MODST_NOT_READY:
            case PDU_MODST_AVAIL:
            default:
                this.log.error("Could not disconnect VCI cause it has state {}", state);
                break;
        }
    }

    @Override
    public final void addStateListener(VciStateListener listener) {
        synchronized (this.lock) {
            this.stateListeners.add(listener);
            // The new listener is told the current state right away rather than waiting for the
            // next change.
            listener.onStateChanged(this.state.get());
        }
    }

    @Override
    public final void removeStateListener(VciStateListener listener) {
        synchronized (this.lock) {
            this.stateListeners.remove(listener);
        }
    }

    @Override
    public final void setState(VciState newState) {
        // getAndSet swaps atomically, and only a real change notifies: setting READY while already
        // READY calls no listener.
        VciState oldState = this.state.getAndSet(newState);
        if (!oldState.equals(newState)) {
            synchronized (this.lock) {
                if (this.stateListeners != null) {
                    // Looping over a copy lets a callback add or remove listeners on this thread
                    // without disturbing the iteration.
                    for (VciStateListener listener : new ArrayList<>(this.stateListeners)) {
                        if (listener != null) {
                            listener.onStateChanged(newState);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final ComLogicalLink create(
            DDOProtocolInfo protocolInfo, List<Object> timings, Context context)
            throws CllCouldNotCreateException {

        // Links are made only in READY; otherwise a VciException escapes even though create
        // declares only CllCouldNotCreateException.
        if (!this.state.get().equals(VciState.PDU_MODST_READY)) {
            // sneakyThrow always throws itself; the throw keyword here just ends the path for the
            // compiler.
            throw sneakyThrow(new VciException("Could not create CLL. VCI state = " + this.state.get()));
        }
        return this.driver.create(protocolInfo, timings, context);
    }

    @Override
    public final void close() {
        this.driver.close();
    }

    @Override
    public final void addCllStateListener(CllStateListener cseListener) {
        this.driver.addCllStateListener(cseListener);
    }

    @Override
    public final void removeEcuState(CllStateListener ecuState) {
        this.driver.removeEcuState(ecuState);
    }

    @Override
    public final DeviceInfo getDeviceInfo() {
        return this.driver.getDeviceInfo();
    }

    @Override
    public final Obd2ProtocolScanner getObd2ProtocolScanner() {
        return this.driver.getObd2ProtocolScanner();
    }

    @Override
    public final Sensors getSensors() {
        return this.driver.getSensors();
    }

    // Throws the given exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the exception leaves unchanged and unwrapped.
        throw (T) throwable;
    }
}
