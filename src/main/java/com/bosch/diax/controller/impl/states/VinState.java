/*
 * Reads the vehicle identification number over OBD-II once a VCI is available, then hands over to
 * ECU discovery. A fixed VIN from the fixedvin option replaces the read value, and the VIN found
 * is written to the Data store and the application properties. A VCI error sends the machine back
 * to VciState. Other failures keep it here to retry every second, optionally for a limited number
 * of steps.
 */
package com.bosch.diax.controller.impl.states;

import com.bosch.diax.controller.impl.core.EcuAccessObdII;
import com.bosch.diax.controller.impl.core.EcuAccessObdIIBase;
import com.bosch.diax.controller.impl.core.IEcuAccess;
import com.bosch.diax.controller.impl.core.StateNotReadyException;
import com.bosch.diax.controller.impl.data.Data;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.obd2.Obd2Exception;
import com.bosch.diax.pdu.vci.api.VciStateListener;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VinState extends BaseState implements VciStateListener {

    private final Logger log = LoggerFactory.getLogger(this.getClass());

    private StateFactory stateProvider;
    /**
     * Latest VIN result; the factory's getVinData also reads it.
     */
    EcuAccessObdIIBase.VinData vinData;
    public EcuAccessObdII obdAccess;
    String fixedVin;
    private Data data;
    private String lastVin;
    private int vinRequestCount;
    /**
     * Steps left before giving up on the VIN; zero means no limit.
     */
    private int remainingReads;
    /**
     * Set by the maxvinreadcounter option and copied into remainingReads each time the state
     * starts.
     */
    int maxVinReadCounter;

    public VinState(StateFactory factory, StateFactory _factory, Data _data, StateContext scope) {
        super(factory, scope);
        this.stateProvider = _factory;
        this.data = _data;
        this.lastVin = "";
        this.vinRequestCount = 0;
        this.maxVinReadCounter = 0;
        this.remainingReads = 0;
    }

    /**
     * Each step runs the OBD access on the shared VCI, then disables it again in the finally
     * block; stop re-enables it.
     */
    @Override
    public final BaseState step() throws InterruptedException {
        BaseState next = this;
        pollInterval = 1000;
        try {
            // A fixed VIN is used as it is and no VIN request is sent, but the OBD access still
            // runs.
            if (fixedVin != null) {
                vinData = new EcuAccessObdIIBase.VinData(fixedVin, true);
            }

            IEcuAccess.ResultCode rc = obdAccess.executeWithVci(null, context.vci);
            if (rc.equals(IEcuAccess.ResultCode.OK)) {
                if (fixedVin == null) {
                    log.isDebugEnabled();
                    vinData = obdAccess.requestVin();
                    boolean canVin = vinData.vinSupported;
                    // When no VIN came back but mode 09 is supported, a VIN of 17 dashes is used
                    // instead, so the state still moves on. If mode 09 is unsupported or the check
                    // throws, the state retries.
                    if (vinData.vin == null) {
                        try {
                            if (obdAccess.supportPid_Mode09()) {
                                vinData = new EcuAccessObdIIBase.VinData("-----------------", canVin);
                            }
                        } catch (Obd2Exception e) {
                        }
                    }
                }

                // The AVS update runs at most once for the lifetime of this state object, on the
                // first successful step while the scanuuid switch is on.
                if (context.enabled && vinRequestCount == 0) {
                    vinRequestCount++;
                    obdAccess.updateStateAvs(factory.getEcuState());
                }

                if (vinData != null && vinData.vin != null) {
                    String aVin = vinData.vin;

                    factory.getApplication().getProperties().setProperty("VIN_NUMBER".toUpperCase(), aVin);

                    log.isDebugEnabled();
                    // The shared Data store is reset only when the VIN differs from the previous
                    // one, so a reconnect to the same vehicle keeps its data. Because lastVin
                    // starts empty, the first VIN also triggers a reset.
                    if (!aVin.equals(lastVin)) {
                        if (lastVin != null) {
                            data.reset();
                        }
                    }

                    data.setString("vin", aVin);

                    next = stateProvider.getEcuDiscoveryState();
                    lastVin = aVin;
                    pollInterval = 10;
                }
            } else if (rc.equals(IEcuAccess.ResultCode.VCIERROR)) {
                // RE-APPLY THE SCAN ORDER PROPERTY AND RETURN TO THE VCI STATE
                factory.showMessage("obdiiscanorder");
                next = stateProvider.getVciState();
            }
        } catch (VciException e) {
            // RETURN TO THE VCI STATE
            next = stateProvider.getVciState();
        } catch (EcuException e) {
            // IGNORE
        } finally {
            obdAccess.setEnabled(false);
        }

        // Counts down only for steps that stay in this state. For example, with maxvinreadcounter
        // 3, the first two such steps leave 2 and 1. The third reaches 0, moves to ECU discovery
        // and clears the VIN property.
        if (remainingReads > 0 && next == stateProvider.getVinState()) {
            if (--remainingReads == 0) {
                next = stateProvider.getEcuDiscoveryState();
                factory.getApplication().getProperties().setProperty("VIN_NUMBER".toUpperCase(), "");
            }
        }
        return next;
    }

    /**
     * remainingReads is reset before the checks. Starting fails with StateNotReadyException when
     * no VCI is in the context or no OBD access was set.
     */
    @Override
    public final void start() throws StateNotReadyException {
        super.start();
        remainingReads = maxVinReadCounter;

        if (context.vci == null) {
            throw new StateNotReadyException("No VCI available");
        }
        if (obdAccess == null) {
            throw new StateNotReadyException("OBD access not provided");
        }

        obdAccess.parseProtocols();

        if (context.vci != null) {
            context.vci.addStateListener(this);
        }
    }

    /**
     * Re-enables the OBD access that step disables, and detaches this state from the VCI's state
     * events.
     */
    @Override
    public final void stop() {
        remainingReads = 0;
        if (obdAccess != null) {
            obdAccess.setEnabled(true);
        }
        if (context.vci != null) {
            context.vci.removeStateListener(this);
        }
        super.stop();
    }

    @Override
    public final void onStateChanged(com.bosch.diax.pdu.vci.api.VciState state) {
        log.isDebugEnabled();
    }

    /**
     * Returns the factory's VCI state instance.
     */
    @Override
    public final VciState getVciState() {
        return stateProvider.getVciState();
    }
}
