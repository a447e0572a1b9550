package com.bosch.diax.controller.impl.core;

import com.bosch.diax.controller.android.DbReader;
import com.bosch.diax.controller.android.DiaxService;
import com.bosch.diax.controller.impl.states.BaseState;
import com.bosch.diax.controller.impl.states.StateContext;
import com.bosch.diax.controller.impl.states.StateFactory;
import com.bosch.diax.darth.Darth;
import com.bosch.diax.darth.DarthModelVersionException;
import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.database.DiaxSqliteDatabaseException;
import com.bosch.diax.divaa.api.BasicApplication;
import com.bosch.diax.divaa.base.perf.PM;
import com.bosch.diax.divaa.obd2.Obd2Exception;
import com.bosch.diax.spi.ExtensionManager;

import java.io.IOException;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A state machine implementation used by the DIAX controller.
 * It holds the current state and, when going from one state to another,
 * stops the current state and starts the next one.
 */
public class StateMachine {
    private final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Current State Machine State.
     */
    private BaseState currentState;
    /**
     * List of Darth objects that are closed on shutdown.
     */
    private ArrayList darths;
    /** Context information handed to the state factory.
     *
     */
    public StateContext stateContext;
    /** Database reading object.
     *
     */
    private DbReader dbReader;
    /** Factory to produce instances of different derived states for the state machine.
     *
     */
    public StateFactory stateFactory;

    /**
     * OBD-II ECU access object, created when OBD-II is used or scanned.
     */
    private EcuAccessObdII obdAccess;

    /**
     * Keeps the database reader and builds one shared StateContext, which is also handed to the
     * StateFactory so states and the machine see the same jobs.
     */
    public StateMachine(BasicApplication application, ExtensionManager extensionManager,
    		DbReader dbProvider, final DiaxService.ServiceHandler serviceCallback) {
        dbReader = dbProvider;
        stateContext = new StateContext(application, extensionManager);
        darths = new ArrayList();
        stateFactory = new StateFactory(application, serviceCallback, stateContext);
    }

    /**
     * Stops every state in the chain, then closes each Darth object, the OBD-II database if one
     * was opened, and finally the factory.
     */
    public final void shutdown() {
    	// Stop the states one by one, following each state's successor.
        while (currentState != null) {
            currentState.stop();
            // The loop follows getVciState() until it returns null, so each state in the chain is
            // stopped exactly once.
            currentState = currentState.getVciState();
        }
        // Close all Darth objects.
        for (Object darth : darths) {
            ((Darth) darth).close();
        }

        // Close the OBD-II access, if it was created.
        if (obdAccess != null) {
            // obdAccess stays null unless runStep went down the OBD-II path, so this close only
            // happens after such a setup.
            obdAccess.database.close();
        }

        stateFactory.shutdown();
    }

    /**
     * Running a State code step, either through actually stepping in the current state,
     * or when transitioning to a new state by stopping the current (calling {@link BaseState#stop()})
     * and starting the next state (calling {@link BaseState#start()}).
     * 
     * @return Expected next time for activity of the state.
     * @throws StateNotReadyException If the OEM or OBD-II modules can not be instantiated
     *                                or the next state fails to start.
     */
    public final long runStep() throws StateNotReadyException, InterruptedException {
        // First call only: loads the ECU containers, decides on OBD-II use and starts the
        // factory's initial state.
        if (currentState == null) {
            try {
                try {
                    PM.start("StateMachine:instanciateOemEcus");

                    // Jobs are read for the factory's pendingKey; the list is used as the state
                    // context's jobs.
                    ArrayList<EcuContainer> ecuContainerList = dbReader.readRows(stateFactory.data.pendingKey);
                    ecuContainerList.isEmpty();

                    boolean hasObdiiCandidates = false;
                    // One OBD-II candidate among the containers is enough to turn on OBD-II
                    // scanning; later entries cannot clear the flag.
                    for (EcuContainer ecuContainer : ecuContainerList) {
                        if (!hasObdiiCandidates) {
                            hasObdiiCandidates = "OBDII".equals(ecuContainer.getEcuInfo().category);
                        }
                    }
                    if (hasObdiiCandidates) {
                        stateFactory.obdIiScanning = true;
                    }

                    stateContext.jobs = ecuContainerList;
                } finally {
                    // PM.stop is in finally so the measurement is closed even when reading fails.
                    PM.stop("StateMachine:instanciateOemEcus");
                }
            } catch (IllegalArgumentException e1) {
                logger.error("Can not instantiate OEM module", e1);
                // Any setup failure is wrapped, and currentState stays null, so the next call
                // retries the whole setup.
                throw new StateNotReadyException(e1);
            }

            if (stateFactory.obdIiUsage || stateFactory.obdIiScanning) {
                try {
                    try {
                        PM.start("StateMachine:instanciateObdII");

                        String obdIiScanOrder = stateFactory.obdIiScanOrder;
                        // The same access object is given to the VIN and ECU states so both use
                        // one OBD-II connection.
                        obdAccess = new EcuAccessObdII(stateFactory, dbReader.getObd2Database(), obdIiScanOrder, stateFactory.data);

                        stateFactory.vinState.obdAccess = obdAccess;
                        stateFactory.ecuState.obdAccess = obdAccess;
                    } finally {
                        PM.stop("StateMachine:instanciateObdII");
                    }
                } catch (Obd2Exception e) {
                    logger.error("Can not instantiate OBDII module", e);
                    throw new StateNotReadyException(e);
                }
            }

            // The starting state comes from the factory; it is started before its first step.
            stateFactory.currentState.start();
            currentState = stateFactory.currentState;
        }

        // Let the current state do its work and tell which state comes next
        BaseState nextState = currentState.step();
        // Idle time expected by the current state
        long timeToNextActivity = currentState.getPollInterval();
        // A switch happens only when step() returns a different object; returning itself keeps the
        // state running.
        if (nextState != currentState) {
            currentState.stop();
            try {
                nextState.start();
                // currentState changes only after the next state started without an exception.
                currentState = nextState;
            } catch (StateNotReadyException e) {
                if (logger.isErrorEnabled()) {
                    logger.error(e.getMessage(), e);
                }

                // On a failed start the half-started next state is stopped and the previous state
                // restarted before the error is passed on.
                nextState.stop();
                currentState.start();
                throw (new StateNotReadyException(e));
            } catch (NullPointerException e) {
                if (logger.isErrorEnabled()) {
                    logger.error(e.getMessage(), e);
                }

                nextState.stop();
                currentState.start();
                throw (new StateNotReadyException(e));
            }
        }
        return timeToNextActivity;
    }
}
