/*
 * Runs an actuator test as a state machine in which each call to step() makes one transition: an
 * optional info text, then preconditions, init, repeated on/off cycles and deinit, ending in a
 * success or failure report. Each phase starts a handler on a FluxEngineImpl, and later calls poll
 * that handler until it finishes. The engine's result values, such as RESULT_END_NODE, then pick
 * the next state. Master actuators repeat preconditions-to-deinit for each resolved sub-actuator,
 * and response actuators walk a list of steps. run() loops step() itself, while createHandler,
 * dispatchEvent and executeEvent give step() to a caller that polls it; all of them call
 * initEngine first, because the engine is dropped when a sequence finishes.
 */
package com.bosch.diax.divaa.impl.sequence;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.act.DDOActuator;
import com.bosch.diax.darth.model.ecu.act.DDOActuatorStep;
import com.bosch.diax.darth.model.ecu.act.DDOResponseActuator;
import com.bosch.diax.darth.model.ecu.act.DDOSubActuator;
import com.bosch.diax.darth.model.sequence.DDOSequenceEventData;
import com.bosch.diax.darth.model.sequence.DDOStartEventData;
import com.bosch.diax.darth.model.sequence.DDOStateChangeEventData;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.ActuatorSequence;
import com.bosch.diax.divaa.api.ActuatorSequenceHandler;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.PreconditionException;
import com.bosch.diax.divaa.api.PreconditionResult;
import com.bosch.diax.divaa.api.SequenceCallbackHandler;
import com.bosch.diax.divaa.api.SequenceHandler;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.api.df.ActualValueDiagnosticFunction;
import com.bosch.diax.divaa.base.exception.CllException;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.flux.FluxEventDataProvider;
import com.bosch.diax.flux.impl.DefaultEventDataProvider;
import com.bosch.diax.flux.impl.FluxEngineImpl;
import com.bosch.diax.flux.impl.FluxEventFactory;
import com.bosch.diax.flux.term.TermValue;
import com.bosch.diax.spi.ExtensionManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActuatorSequenceImpl implements ActuatorSequence {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Raw list of DDOSubActuator entries taken from a master actuator by loadSubActuators. It is
     * indexed by subActuatorIndex, which moves in step with subActuatorIterator.
     */
    private ArrayList subActuators;
    /**
     * Resolved DDOActuator for the sub-entry being processed; only set for MASTER actuators, and
     * advanced in the FINISHED state.
     */
    private DDOActuator currentSubActuator;
    private Iterator<DDOActuator> subActuatorIterator;
    /**
     * Remaining steps of the response actuator in progress, consumed by the INIT and
     * RESPONSE_ACTUATOR_RUNNING states.
     */
    private Iterator<DDOActuatorStep> responseStepIterator;
    /**
     * Position in subActuators that matches currentSubActuator, so the status text of the right
     * entry is shown; initEngine resets it to 0.
     */
    private int subActuatorIndex = 0;
    /**
     * Absolute deadline in epoch milliseconds, or null before any timer was started, in which case
     * getDuration returns -1. Declared volatile so that getDuration sees writes made by the thread
     * running the sequence.
     */
    private volatile Long deadlineMillis = null;
    private boolean finished = false;
    private ACTUATORSTATE state = ACTUATORSTATE.NONE;
    /**
     * Snapshot of the engine values taken when the engine is released; getParameters returns it
     * while no engine exists.
     */
    private Map<String, String> lastResults = new HashMap<>();
    /**
     * Actual value names chosen through setActuators, at most four. When non-empty they take
     * precedence over actuator.parameters. Cleared in the FINISHED state.
     */
    private ArrayList selectedAvNames;
    /**
     * Remaining on/off cycles, counted down in OFF_RUNNING; setActive forces it to 0 so the
     * current cycle is the last.
     */
    private int repeatsLeft = 0;
    /**
     * Set by setActive. It makes an OFF failure count as a normal end, and lets stopGracefully
     * instead of the engine result decide the deinit outcome.
     */
    private boolean stopping = false;
    /**
     * Decides whether FINISHED reports FAILED or SUCCESS.
     */
    private boolean failed = false;
    private boolean stopGracefully = false;
    /**
     * Set when the init event ends in a FAIL node; it skips deinit and any remaining
     * sub-actuators.
     */
    private boolean initFailed = false;
    private FluxEngineImpl engine;
    private TextValueImpl actuatorName;
    private Preconditions preconditions;
    private DDOActuator actuator;
    private SequenceCallbackHandler callbackHandler;
    /**
     * Handler of the phase in progress. The *_RUNNING and INFO states poll it with execute() until
     * it returns true.
     */
    private SequenceHandler currentHandler;
    /**
     * Set by reset() from outside the run loop. run() checks it after every step and leaves the
     * loop.
     */
    private volatile boolean abortRequested = false;
    private EcuContainer ecuContainer;
    private DivaaVariantImpl variant;
    private Application application;
    private ExtensionManager extensionManager;

    public ActuatorSequenceImpl(
            TextValueImpl actuatorName,
            EcuContainer ecuContainer,
            DDOActuator actuator,
            DivaaVariantImpl variant,
            Application application,
            ExtensionManager extensionManager) {

        this.actuatorName = actuatorName;
        this.actuator = actuator;
        this.ecuContainer = ecuContainer;
        this.variant = variant;
        this.application = application;
        this.extensionManager = extensionManager;
        // initEngine copies the count again at the start of every run, so this first value only
        // matters before one starts.
        this.repeatsLeft = this.actuator.repeatCount;
    }

    /**
     * Resets the per-run flags, counters and state, then builds a new engine. stopGracefully,
     * selectedAvNames and deadlineMillis keep their earlier values. The engine reference is the
     * one every start helper and result read in step() uses, so this must run before the first
     * step.
     */
    private void initEngine(SequenceCallbackHandler handler) {
        this.state = ACTUATORSTATE.NONE;
        this.abortRequested = false;
        this.finished = false;
        this.repeatsLeft = this.actuator.repeatCount;
        this.stopping = false;
        this.failed = false;
        this.initFailed = false;
        this.subActuatorIndex = 0;

        this.callbackHandler = handler;
        // The engine gets a DefaultEventDataProvider over the container at construction. Its data
        // provider is then replaced below, so start events yield null and sequence events are
        // looked up by id in ecuContainer.
        engine = new FluxEngineImpl(new FluxEventFactory(new DefaultEventDataProvider(ecuContainer)), handler, variant, application, extensionManager);
        // Gives the anonymous provider a handle on this instance's container.
        final ActuatorSequenceImpl self = this;
        engine.setDataProvider(new FluxEventDataProvider() {
            @Override
            public final DDOStartEventData createStartEvent(final String name, final String type) {
                return null;
            }

            @Override
            public final DDOSequenceEventData createSequenceEvent(final String name, final int id) {
                return self.ecuContainer.getSequenceEventData(id);
            }
        });
    }

    /**
     * Rebuilds the engine and calls step() until the sequence reports completion or reset() asks
     * for an abort. The finally block runs even when a step throws: it copies the engine values
     * into lastResults before clearing the engine. That order matters, because getParameters reads
     * the engine while it is non-null.
     */
    @Override
    public final void run(SequenceCallbackHandler handler)
            throws PreconditionException, CllException, EcuException, FunctionException, VciException, ZengineException, InterruptedException {

        initEngine(handler);

        try {
            while (true) {
                if (finished) {
                    break;
                }
                finished = step();

                if (abortRequested) {
                    break;
                }
            }
        } finally {
            lastResults = getParameters();
            engine = null;
        }
    }

    /**
     * Most phases have a start state that launches an engine handler and a matching _RUNNING state
     * that polls it. FAILED and FINISHED only do bookkeeping, and RESPONSE_ACTUATOR_RUNNING steps
     * through a response actuator's list.
     */
    enum ACTUATORSTATE {
        NONE,
        INFO,
        PRECONDITION,
        PRECONDITION_RUNNING,
        INIT,
        INIT_RUNNING,
        ON,
        ON_RUNNING,
        OFF,
        OFF_RUNNING,
        DEINIT,
        DEINIT_RUNNING,
        FAILED,
        FINISHED,
        RESPONSE_ACTUATOR_RUNNING
    }

    // Advances the actuator state machine by one step; returns true once the sequence is complete.
    final boolean step()
            throws PreconditionException, CllException, EcuException, FunctionException, VciException, ZengineException, InterruptedException {

        // A _RUNNING state stays where it is while its handler's execute() returns false, so one
        // call either polls once or makes one transition.
        switch (this.state) {
            case NONE:
                // An actuator with a description first shows an info text; without one, it goes
                // straight to preconditions.
                if (actuator.description != null) {
                    startInfoText();
                    this.state = ACTUATORSTATE.INFO;
                    logger.isDebugEnabled();
                } else {
                    this.state = ACTUATORSTATE.PRECONDITION;
                    logger.isDebugEnabled();
                }
                break;
            case INFO:
                if (this.currentHandler.execute()) {
                    // RESULT_EXIT true continues to preconditions. False jumps to FINISHED without
                    // running the actuator, and with failed still false that reports SUCCESS.
                    if (((TermValue)engine.getValues().get("RESULT_EXIT")).toBoolean()) {
                        this.state = ACTUATORSTATE.PRECONDITION;
                        logger.isDebugEnabled();
                    } else {
                        this.state = ACTUATORSTATE.FINISHED;
                        logger.isDebugEnabled();
                    }
                }
                break;
            case PRECONDITION:
                // Standard and response actuators start the timer and their own preconditions. A
                // master resolves its sub-actuators first, which also sets a deadline from their
                // sum, and then runs the preconditions of the first sub-actuator.
                if ((actuator.actuatorType == DDOActuator.ActuatorType.STANDARD) ||
                        (actuator.actuatorType == DDOActuator.ActuatorType.RESPONSE)) {
                    startTimer();
                    startPreconditions();
                    this.state = ACTUATORSTATE.PRECONDITION_RUNNING;
                    logger.isDebugEnabled();
                }
                else if (actuator.actuatorType == DDOActuator.ActuatorType.MASTER) {
                    loadSubActuators();
                    startSubPreconditions();
                    this.state = ACTUATORSTATE.PRECONDITION_RUNNING;
                    logger.isDebugEnabled();
                } else {
                    throw new FunctionException("Unknown actuator data received, aborting execution...");
                }
                break;
            case PRECONDITION_RUNNING:
                if (this.currentHandler.execute()) {
                    // The sequence only goes on when result.critical is true. Otherwise the
                    // PreconditionException carries the whole result to the caller and ends the
                    // run.
                    PreconditionResult result = this.preconditions.buildResult();

                    if (!result.critical) {
                        throw new PreconditionException(result);
                    }
                    if (actuator.actuatorType == DDOActuator.ActuatorType.STANDARD) {
                        // For standard actuators the deadline is measured again from the end of
                        // the preconditions. For example, timeout 2000, delay 500 and repeatCount
                        // 3 give (2000+500)*3 = 7500 ms from now.
                        long duration = (this.actuator.timeout + this.actuator.delay) * this.actuator.repeatCount;
                        deadlineMillis = System.currentTimeMillis() + duration;
                    }
                    this.state = ACTUATORSTATE.INIT;
                    logger.isDebugEnabled();
                }
                break;
            case INIT:
                // Reported each time INIT is entered, which for a master means once per
                // sub-actuator.
                callbackHandler.onStateChanged(
                        DDOStateChangeEventData.SequenceState.INITIAL,
                        DDOStateChangeEventData.SequenceState.INIT);

                if (actuator.actuatorType == DDOActuator.ActuatorType.STANDARD) {
                    startActuator(actuator);
                    this.state = ACTUATORSTATE.INIT_RUNNING;
                    logger.isDebugEnabled();
                }
                else if (actuator.actuatorType == DDOActuator.ActuatorType.MASTER) {
                    // The raw entry at subActuatorIndex supplies the status text, while
                    // currentSubActuator supplies the resolved actuator; the two must refer to the
                    // same sub-actuator.
                    DDOSubActuator subActuator = (DDOSubActuator)this.subActuators.get(this.subActuatorIndex);
                    String statusText = subActuator.text;
                    if (statusText != null) {
                        TextValueImpl text = new TextValueImpl(application, ecuContainer, statusText);
                        callbackHandler.onStatusText(text);
                    }

                    if (currentSubActuator.actuatorType == DDOActuator.ActuatorType.STANDARD) {
                        startActuator(currentSubActuator);
                        this.state = ACTUATORSTATE.INIT_RUNNING;
                        logger.isDebugEnabled();
                    }
                    else if (currentSubActuator.actuatorType == DDOActuator.ActuatorType.RESPONSE) {
                        // initResponseActuator reports INIT to ON and prepares the step iterator.
                        // The first step is launched at once, so the steps list must not be empty,
                        // or next() throws NoSuchElementException.
                        initResponseActuator(currentSubActuator);
                        DDOActuatorStep step = responseStepIterator.next();
                        runStep(step);
                        this.state = ACTUATORSTATE.RESPONSE_ACTUATOR_RUNNING;
                        logger.isDebugEnabled();
                    }
                    else {
                        throw new FunctionException("Unknown actuator data received, aborting execution...");
                    }
                }
                else if (actuator.actuatorType == DDOActuator.ActuatorType.RESPONSE) {
                    initResponseActuator(actuator);
                    DDOActuatorStep step = responseStepIterator.next();
                    runStep(step);
                    this.state = ACTUATORSTATE.RESPONSE_ACTUATOR_RUNNING;
                    logger.isDebugEnabled();

                }
                else {
                    throw new FunctionException("Unknown actuator data received, aborting execution...");
                }
                break;
            case INIT_RUNNING:
                if (this.currentHandler.execute()) {
                    // A FAIL end node in init goes to FAILED with initFailed set, so deinit is
                    // skipped and no state change is reported at this point.
                    if (((TermValue)engine.getValues().get("RESULT_END_NODE")).asString().contains("FAIL")) {
                        this.state = ACTUATORSTATE.FAILED;
                        logger.isDebugEnabled();

                        initFailed = true;
                    } else {
                        callbackHandler.onStateChanged(
                                DDOStateChangeEventData.SequenceState.INIT,
                                DDOStateChangeEventData.SequenceState.ON);
                        this.state = ACTUATORSTATE.ON;
                        logger.isDebugEnabled();
                    }
                }
                break;

            case ON:
                Integer onEventId;
                // The ON event id is read from the timeoutMs field of the actuator, or of the
                // current sub-actuator for a master. A null id means there is no ON event, and the
                // cycle goes straight to OFF.
                if ((DDOActuator.ActuatorType.STANDARD == actuator.actuatorType) || (DDOActuator.ActuatorType.RESPONSE == actuator.actuatorType)) {
                    onEventId = actuator.timeoutMs;
                }
                else if (actuator.actuatorType == DDOActuator.ActuatorType.MASTER) {
                    onEventId = currentSubActuator.timeoutMs;
                }
                else {
                    throw new FunctionException("Unknown actuator data received, aborting execution...");
                }

                if (onEventId != null) {
                    currentHandler = engine.getEventHandler(onEventId);
                    this.state = ACTUATORSTATE.ON_RUNNING;
                    logger.isDebugEnabled();
                } else {
                    this.state = ACTUATORSTATE.OFF;
                    logger.isDebugEnabled();
                    callbackHandler.onStateChanged(
                            DDOStateChangeEventData.SequenceState.ON,
                            DDOStateChangeEventData.SequenceState.OFF);
                }
                break;
            case ON_RUNNING:
                if (this.currentHandler.execute()) {
                    // A FAIL end node reports ON to FAILED; the FAILED state then leads on to
                    // deinit, because init succeeded.
                    if (((TermValue)engine.getValues().get("RESULT_END_NODE")).asString().contains("FAIL")) {
                        this.state = ACTUATORSTATE.FAILED;
                        logger.isDebugEnabled();
                        callbackHandler.onStateChanged(
                                DDOStateChangeEventData.SequenceState.ON,
                                DDOStateChangeEventData.SequenceState.FAILED);
                    } else {
                        this.state = ACTUATORSTATE.OFF;
                        logger.isDebugEnabled();
                        callbackHandler.onStateChanged(
                                DDOStateChangeEventData.SequenceState.ON,
                                DDOStateChangeEventData.SequenceState.OFF);
                    }
                }
                break;
            case OFF:
                Integer offEventId;
                if ((DDOActuator.ActuatorType.STANDARD == actuator.actuatorType) || (DDOActuator.ActuatorType.RESPONSE == actuator.actuatorType)) {
                    // The OFF event id comes from the retryCount field. A null id skips the OFF
                    // event and goes straight to deinit, without counting down repeatsLeft.
                    offEventId = actuator.retryCount;
                }
                else if (actuator.actuatorType == DDOActuator.ActuatorType.MASTER) {
                    offEventId = currentSubActuator.retryCount;
                }
                else {
                    throw new FunctionException("Unknown actuator data received, aborting execution...");
                }

                if (offEventId != null) {
                    currentHandler = engine.getEventHandler(offEventId);
                    this.state = ACTUATORSTATE.OFF_RUNNING;
                    logger.isDebugEnabled();
                } else {
                    this.state = ACTUATORSTATE.DEINIT;
                    logger.isDebugEnabled();
                    callbackHandler.onStateChanged(
                            DDOStateChangeEventData.SequenceState.OFF,
                            DDOStateChangeEventData.SequenceState.DEINIT);
                }
                break;
            case OFF_RUNNING:
                if (this.currentHandler.execute()) {
                    // While stopping, a FAIL end node in the OFF event is ignored and the cycle
                    // ends as if it had succeeded.
                    if (((TermValue)engine.getValues().get("RESULT_END_NODE")).asString().contains("FAIL") &&
                            !stopping)
                    {
                        this.state = ACTUATORSTATE.FAILED;
                        logger.isDebugEnabled();
                        callbackHandler.onStateChanged(
                                DDOStateChangeEventData.SequenceState.OFF,
                                DDOStateChangeEventData.SequenceState.FAILED);
                    } else {
                        // With repeatCount 3, the counter goes 3 to 2 (ON again), then 1 (ON
                        // again), then 0 (DEINIT), so on/off runs three times. After setActive it
                        // goes from 0 to -1 and also reaches DEINIT. The counter comes from the
                        // top-level actuator's repeatCount, even while a master is cycling a
                        // sub-actuator.
                        --repeatsLeft;
                        if (repeatsLeft > 0) {
                            this.state = ACTUATORSTATE.ON;
                            logger.isDebugEnabled();
                            callbackHandler.onStateChanged(
                                    DDOStateChangeEventData.SequenceState.OFF,
                                    DDOStateChangeEventData.SequenceState.ON);
                        } else {
                            this.state = ACTUATORSTATE.DEINIT;
                            logger.isDebugEnabled();
                            callbackHandler.onStateChanged(
                                    DDOStateChangeEventData.SequenceState.OFF,
                                    DDOStateChangeEventData.SequenceState.DEINIT);
                        }
                    }
                }
                break;
            case DEINIT:
                Integer deInitEventId;
                // The DEINIT event id comes from the responseCode field. A null id finishes
                // without a deinit event.
                if (actuator.actuatorType == DDOActuator.ActuatorType.STANDARD) {
                    deInitEventId = actuator.responseCode;
                }
                else if (actuator.actuatorType == DDOActuator.ActuatorType.MASTER) {
                    deInitEventId = currentSubActuator.responseCode;
                }
                else if (actuator.actuatorType == DDOActuator.ActuatorType.RESPONSE) {
                    deInitEventId = actuator.responseCode;
                }
                else {
                    throw new FunctionException("Unknown actuator data received, aborting execution...");
                }

                if (deInitEventId != null) {
                    currentHandler = engine.getEventHandler(deInitEventId);
                    this.state = ACTUATORSTATE.DEINIT_RUNNING;
                    logger.isDebugEnabled();
                } else {
                    if (stopping && !stopGracefully) {
                        // Stopped without a graceful end: marked as failed, no DEINIT -> FINISHED notification
                        failed = true;
                        this.state = ACTUATORSTATE.FINISHED;
                        logger.isDebugEnabled();
                        break;
                    }

                    this.state = ACTUATORSTATE.FINISHED;
                    logger.isDebugEnabled();
                    callbackHandler.onStateChanged(
                            DDOStateChangeEventData.SequenceState.DEINIT,
                            DDOStateChangeEventData.SequenceState.FINISHED);
                }
                break;
            case DEINIT_RUNNING:
                if (this.currentHandler.execute()) {
                    // While stopping, stopGracefully decides the outcome and the engine's end node
                    // is not read.
                    if (stopping) {
                        if (!stopGracefully) {
                            failed = true;
                            callbackHandler.onStateChanged(
                                    DDOStateChangeEventData.SequenceState.DEINIT,
                                    DDOStateChangeEventData.SequenceState.FAILED);
                        } else {
                            callbackHandler.onStateChanged(
                                    DDOStateChangeEventData.SequenceState.DEINIT,
                                    DDOStateChangeEventData.SequenceState.FINISHED);
                        }
                    } else {
                        if (((TermValue)engine.getValues().get("RESULT_END_NODE")).asString().contains("FAIL")) {
                            failed = true;
                            callbackHandler.onStateChanged(
                                    DDOStateChangeEventData.SequenceState.DEINIT,
                                    DDOStateChangeEventData.SequenceState.FAILED);
                        } else {
                            callbackHandler.onStateChanged(
                                    DDOStateChangeEventData.SequenceState.DEINIT,
                                    DDOStateChangeEventData.SequenceState.FINISHED);
                        }
                    }

                    this.state = ACTUATORSTATE.FINISHED;
                    logger.isDebugEnabled();
                }
                break;
            case FAILED:
                // Once a failure is recorded it cannot be cleared for the rest of the run, so the
                // final report will be FAILED.
                failed = true;
                if (initFailed) {
                    // No need to deinit since init failed...
                    this.state = ACTUATORSTATE.FINISHED;
                    logger.isDebugEnabled();

                } else {
                    this.state = ACTUATORSTATE.DEINIT;
                    logger.isDebugEnabled();
                }
                break;
            case FINISHED:
                // A master with more sub-actuators moves iterator and index together and returns
                // false to keep running. When stopping, the next sub-actuator goes straight to its
                // deinit without preconditions or init; otherwise its preconditions start. The
                // final FINISHED report is only sent after the last sub-actuator.
                if (!initFailed &&
                        (actuator.actuatorType == DDOActuator.ActuatorType.MASTER) &&
                        subActuatorIterator.hasNext()) {
                    currentSubActuator = subActuatorIterator.next();
                    ++this.subActuatorIndex;

                    if (stopping) {
                        this.state = ACTUATORSTATE.DEINIT;
                        logger.isDebugEnabled();
                    } else {
                        startSubPreconditions();
                        this.state = ACTUATORSTATE.PRECONDITION_RUNNING;
                        logger.isDebugEnabled();
                    }
                    return false;
                }
                // Maps the accumulated failed flag to the single outcome report for the whole
                // sequence.
                if(failed) {
                    callbackHandler.onStateChanged(
                            DDOStateChangeEventData.SequenceState.FINISHED,
                            DDOStateChangeEventData.SequenceState.FAILED);
                } else {
                    callbackHandler.onStateChanged(
                            DDOStateChangeEventData.SequenceState.FINISHED,
                            DDOStateChangeEventData.SequenceState.SUCCESS);
                }

                // Clears the AV selection, keeps a snapshot of the results and drops the engine.
                // Any further step therefore needs initEngine to run again.
                selectedAvNames = null;
                lastResults = getParameters();
                engine = null;
                return true;
            // Reads RESULT by exact match. Null or "END" goes to DEINIT, "FAILED" goes to FAILED,
            // and any other value runs the next step, or goes to DEINIT once no steps are left.
            // All of these report a transition from ON.
            case RESPONSE_ACTUATOR_RUNNING:
                if (currentHandler.execute()) {
                    if ((actuator.actuatorType == DDOActuator.ActuatorType.RESPONSE) ||
                            ((actuator.actuatorType == DDOActuator.ActuatorType.MASTER) &&
                            (currentSubActuator.actuatorType == DDOActuator.ActuatorType.RESPONSE)))
                    {
                        TermValue result = (TermValue)engine.getValues().get("RESULT");

                        if (result == null) {
                            logger.isDebugEnabled();
                            this.callbackHandler.onStateChanged(
                                    DDOStateChangeEventData.SequenceState.ON,
                                    DDOStateChangeEventData.SequenceState.DEINIT);
                            this.state = ACTUATORSTATE.DEINIT;
                            logger.isDebugEnabled();
                            break;
                        }

                        String res = result.asString();
                        if ("FAILED".equals(res)) {
                            logger.isDebugEnabled();
                            this.callbackHandler.onStateChanged(
                                    DDOStateChangeEventData.SequenceState.ON,
                                    DDOStateChangeEventData.SequenceState.FAILED);
                            this.state = ACTUATORSTATE.FAILED;
                            logger.isDebugEnabled();
                            break;
                        }
                        if ("END".equals(res)) {
                            logger.isDebugEnabled();
                            this.callbackHandler.onStateChanged(
                                    DDOStateChangeEventData.SequenceState.ON,
                                    DDOStateChangeEventData.SequenceState.DEINIT);
                            this.state = ACTUATORSTATE.DEINIT;
                            logger.isDebugEnabled();
                            break;
                        }
                        if (responseStepIterator.hasNext()) {
                            logger.isDebugEnabled();
                            DDOActuatorStep step = responseStepIterator.next();
                            runStep(step);
                            break;
                        }

                        logger.isDebugEnabled();
                        this.callbackHandler.onStateChanged(
                                DDOStateChangeEventData.SequenceState.ON,
                                DDOStateChangeEventData.SequenceState.DEINIT);
                        this.state = ACTUATORSTATE.DEINIT;
                        logger.isDebugEnabled();
                        break;
                    }

                    // Reached only when neither the actuator nor the current sub-actuator is a
                    // response actuator.
                    String endresult = ((TermValue)engine.getValues().get("RESULT_END_NODE")).asString();
                    if (endresult.contains("FAIL")) {
                        this.state = ACTUATORSTATE.FAILED;
                        logger.isDebugEnabled();
                    }
                    this.state = ACTUATORSTATE.DEINIT;
                    logger.isDebugEnabled();
                }
                break;
            default:
                return true;
        }
        return false;
    }

    /**
     * Sets the ignition flag from readOnly and publishes the chosen actual values, preferring the
     * user's selection over the actuator's parameters. It then reports INIT to ON. The cast
     * requires the actuator to be a DDOResponseActuator, or a ClassCastException follows.
     */
    private void initResponseActuator(DDOActuator actuator) throws FunctionException {
        engine.setValue("IS_IGNITION_OFF_ON", new TermValue(actuator.readOnly));

        if (selectedAvNames != null && (selectedAvNames.size() > 0)) {
            sendActualValues(selectedAvNames);
        } else if (actuator.parameters.size() > 0) {
            sendActualValues(actuator.parameters);
        }

        callbackHandler.onStateChanged(
                DDOStateChangeEventData.SequenceState.INIT,
                DDOStateChangeEventData.SequenceState.ON);

        DDOResponseActuator responseActuator = (DDOResponseActuator)actuator;
        this.responseStepIterator = responseActuator.steps.iterator();
    }

    /**
     * Shows the step's optional status text and makes the step's start event handler current, so
     * the next RESPONSE_ACTUATOR_RUNNING call polls it.
     */
    private void runStep(
            DDOActuatorStep step)
            throws EcuException, FunctionException, VciException, ZengineException, InterruptedException {

        String text = step.statusText;
        if (text != null) {
            callbackHandler.onStatusText(new TextValueImpl(application, ecuContainer, text));
        }

        currentHandler = engine.getEventHandler(step.startEventID);
    }

    private void startTimer() {
        // For example, timeout 1000, delay 0 and repeatCount 2 put the deadline 2000 ms from now.
        long duration = (this.actuator.timeout + this.actuator.delay) * this.actuator.repeatCount;
        this.deadlineMillis = System.currentTimeMillis() + duration;
    }

    /**
     * Resolves each sub-entry by name in the variant and throws for the first name that isn't
     * found, before the deadline changes. The deadline is the sum over all sub-actuators: entries
     * with (1000+0)*2 and (500+500)*1 give 3000 ms. The iterator is left on the first
     * sub-actuator, so an empty list makes next() throw NoSuchElementException.
     */
    private void loadSubActuators() throws FunctionException {
        this.subActuators = this.actuator.subActuators;

        List<DDOActuator> iterActuators = new ArrayList<>();
        long totalTime = 0;
        for (Object o : this.subActuators) {
            DDOSubActuator sub = (DDOSubActuator) o;
            String name = sub.actuatorName;

            DDOActuator subActuator = findSubActuator(name);
            if (subActuator == null) {
                throw new FunctionException("SubActuator " + name + " not found at data, aborting execution...");
            } else {
                iterActuators.add(subActuator);
                totalTime += ((subActuator.timeout + subActuator.delay) * subActuator.repeatCount);
            }
        }

        this.deadlineMillis = System.currentTimeMillis() + totalTime;
        subActuatorIterator = iterActuators.iterator();
        currentSubActuator = subActuatorIterator.next();
    }

    /**
     * Builds preconditions for the current sub-actuator from its priority. Sequence events resolve
     * through the container, as in initEngine, and the returned handler becomes the one
     * PRECONDITION_RUNNING polls.
     */
    private void startSubPreconditions()
            throws EcuException, FunctionException, VciException, ZengineException, InterruptedException {
        final ActuatorSequenceImpl self = this;
        preconditions = new Preconditions(this.currentSubActuator.priority, engine,
                new FluxEventDataProvider() {
                    @Override
                    public final DDOStartEventData createStartEvent(final String name, final String type) {
                        return null;
                    }

                    @Override
                    public final DDOSequenceEventData createSequenceEvent(final String name, final int id) {
                        return self.ecuContainer.getSequenceEventData(id);
                    }
                }, ecuContainer, variant, application, extensionManager);
        this.currentHandler = preconditions.createHandler();
    }

    /**
     * Passes the ignition flag and MAXCOUNT (the actuator's repeatCount) to the engine, publishes
     * the actual values, and makes the handler for the groupId event current for INIT_RUNNING.
     */
    private void startActuator(DDOActuator actuator)
            throws EcuException, FunctionException, VciException, ZengineException, InterruptedException {
        engine.setValue("IS_IGNITION_OFF_ON", new TermValue(actuator.readOnly));

        engine.setValue("MAXCOUNT", new TermValue(BigDecimal.valueOf(actuator.repeatCount)));
        if (selectedAvNames != null && (selectedAvNames.size() > 0)) {
            sendActualValues(selectedAvNames);
        } else if (actuator.parameters.size() > 0) {
            sendActualValues(actuator.parameters);
        }
        this.currentHandler = engine.getEventHandler(actuator.groupId);
    }

    /**
     * Looks up each name through the variant's ActualValueDiagnosticFunction and publishes the
     * values in the order of the names list. Whatever findActualValue returns is added as it is.
     */
    private void sendActualValues(ArrayList avNames) throws FunctionException {
        if (!isStarted()) {
            // Actual values are only passed to the engine when displaying them is enabled
            return;
        }
        ArrayList actualValues = new ArrayList();
        ActualValueDiagnosticFunction avf = variant.getFunction(ActualValueDiagnosticFunction.class);
        for (Object avName : avNames) {
            String name = (String) avName;
            ActualValue av = avf.findActualValue(name);
            actualValues.add(av);
        }

        engine.publishActualValues(actualValues);
    }

    /**
     * Same as startSubPreconditions, but uses the top-level actuator's priority.
     */
    private void startPreconditions()
            throws EcuException, FunctionException, VciException, ZengineException, InterruptedException {
        final ActuatorSequenceImpl self = this;
        preconditions = new Preconditions(this.actuator.priority, engine,
                new FluxEventDataProvider() {
                    @Override
                    public final DDOStartEventData createStartEvent(final String name, final String type) {
                        return null;
                    }

                    @Override
                    public final DDOSequenceEventData createSequenceEvent(final String name, final int id) {
                        return self.ecuContainer.getSequenceEventData(id);
                    }
                }, ecuContainer, variant, application, extensionManager);
        this.currentHandler = preconditions.createHandler();
    }

    /**
     * Gives the engine the description text and the fullscreen flag (the visible field), then
     * makes the offset event handler current. INFO polls that handler and reads RESULT_EXIT when
     * it ends.
     */
    private void startInfoText()
            throws EcuException, FunctionException, VciException, ZengineException, InterruptedException {
        engine.setValue("INFOTEXT_BEFORE", new TermValue(this.actuator.description));
        engine.setValue("IS_INFOTEXT_BEFORE_FULLSCREEN", new TermValue(this.actuator.visible));
        currentHandler = engine.getEventHandler(this.actuator.offset);
    }

    /**
     * Only acts while an engine exists and the actuator is enabled. It resets the engine and asks
     * run() to leave its loop after the current step.
     */
    @Override
    public final void reset() {
        if (engine != null && actuator.enabled) {
            engine.reset();
            abortRequested = true;
        }
    }

    /**
     * Forwards a user interaction response to the running engine; with no engine the response is
     * dropped.
     */
    @Override
    public final void handleResponse(SequenceInteractionResponseImpl response) throws FunctionException {
        if (engine != null) {
            engine.handleResponse(response);
        }
    }

    /**
     * True when there is at least one actual value to show, either selected by the user or
     * configured on the actuator.
     */
    @Override
    public final boolean isCancellable() {
        return ((this.selectedAvNames != null && (this.selectedAvNames.size() > 0))
                || this.actuator.parameters.size() > 0);
    }

    @Override
    public final ArrayList getActuators() {
        // Reading actual values separately is refused while a sequence holds the engine. The
        // user's selection again takes precedence over the actuator's parameters, and an empty
        // result list is returned when neither has entries.
        try {
            if (engine != null) {
                throw new FunctionException("Cannot read avs separatly while actuatorengine in use");
            }

            ArrayList ret = new ArrayList();
            if (selectedAvNames != null && (selectedAvNames.size() > 0)) {
                ret.addAll(readActualValues(selectedAvNames));
            } else if (actuator.parameters.size() > 0) {
                ret.addAll(readActualValues(actuator.parameters));
            }
            return ret;
        } catch (Throwable e) {
            // Checked exceptions pass through undeclared
            throw rethrow(e);
        }
    }

    /**
     * Unlike sendActualValues, this submits each value before collecting it, and it does not check
     * isStarted.
     */
    private ArrayList readActualValues(ArrayList avNames) throws FunctionException, ZengineException {
        ActualValueDiagnosticFunction avf = variant.getFunction(ActualValueDiagnosticFunction.class);
        ArrayList avs = new ArrayList();
        for (Object avName : avNames) {
            String name = (String) avName;
            ActualValue av = avf.findActualValue(name);
            av.submit();
            avs.add(av);
        }

        return avs;
    }

    @Override
    public final long getDuration() {
        // -1 means no timer was ever started.
        if (deadlineMillis == null) {
            return -1;
        }
        // The remaining time is clamped at 0: with a deadline 7500 ms after the start, a call 8000
        // ms in returns 0 and not -500.
        long left = deadlineMillis - System.currentTimeMillis();

        return left > 0 ? left : 0;
    }

    /**
     * Looks the name up among the actuators of this variant in the variant's own container.
     */
    private DDOActuator findSubActuator(final String actuatorName) {
        return variant.ecuContainer.getActuator(variant.variantName, actuatorName);
    }

    @Override
    public final TextValueImpl getName() {
        return this.actuatorName;
    }

    @Override
    public final void setActuators(ArrayList actuatorNames) {
        // The selection is only allowed when the context variable ActDialog_DisplayAV reads as
        // true. More than four names are rejected: five throw, four are accepted. The list is
        // stored by reference. An empty list is accepted, and then the actuator's parameters are
        // used.
        try {
            Object displayAv = variant.getContext().variables.get("ActDialog_DisplayAV");
            String displayedAvProperty = displayAv == null ? null : String.valueOf(displayAv);
            // Boolean.valueOf is true only for "true" in any letter case, so values like "1" or
            // "yes" count as false.
            if (displayedAvProperty == null || !Boolean.valueOf(displayedAvProperty)) {
                throw new FunctionException("Selecting AV not allowed for this actuator: " + this.actuator.name);
            }
            if (actuatorNames.size() > 4) {
                throw new FunctionException("Only 4 AVs allowed at selection for actuator");
            }
            selectedAvNames = actuatorNames;
        } catch (Throwable e) {
            // Checked exceptions pass through undeclared
            throw rethrow(e);
        }
    }

    /**
     * Same check as setActuators: true only when ActDialog_DisplayAV is present and its string
     * form is "true" in any letter case. sendActualValues depends on it.
     */
    @Override
    public final boolean isStarted() {
        Object displayAv = variant.getContext().variables.get("ActDialog_DisplayAV");
        String displayedAvProperty = displayAv == null ? null : String.valueOf(displayAv);
        if (displayedAvProperty == null) {
            return false;
        }
        return Boolean.valueOf(displayedAvProperty);
    }

    /**
     * While an engine exists, returns its current values converted to strings in a new map.
     * Afterwards it returns the snapshot saved at finish.
     */
    @Override
    public final Map<String, String> getParameters() {
        if (engine != null) {
            Map<String, TermValue> values = engine.getValues();
            Map<String, String> ret = new HashMap<>();
            for (Map.Entry<String, TermValue> p : values.entrySet()) {
                ret.put(p.getKey(), p.getValue().asString());
            }
            return ret;
        }
        return lastResults;
    }

    @Override
    public final ArrayList getResults() {
        // Returns the actuator's configured parameter names, not the engine's result values; those
        // come from getParameters.
        return this.actuator.parameters;
    }

    @Override
    public final boolean isAborted() {
        return actuator.enabled;
    }

    /**
     * Only acts while an engine exists and the actuator is enabled. It forces the machine into OFF
     * with no repeats left, so the next steps run the OFF event and then deinit. The argument
     * decides whether that stop reports FINISHED or FAILED.
     */
    @Override
    public final void setActive(boolean b) {
        if (engine != null && actuator.enabled) {
            this.repeatsLeft = 0;
            this.stopping = true;
            this.state = ACTUATORSTATE.OFF;
            logger.isDebugEnabled();
            stopGracefully = b;
        }
    }


    @Override
    public final StepHandler dispatchEvent(SequenceCallbackHandler event) {
        // Rebuilds the engine and returns a handler that advances this sequence by one step per
        // execute() call.
        initEngine(event);
        return new StepHandler(this, this);
    }

    /**
     * Rebuilds the engine and wraps step(). A PreconditionException becomes a FunctionException,
     * because SequenceHandler.execute does not declare the former.
     */
    @Override
    public final SequenceHandler createHandler(final SequenceCallbackHandler sequenceCallbackHandler) {
        initEngine(sequenceCallbackHandler);

        final ActuatorSequenceHandler handler = new ActuatorSequenceHandler() {
            @Override
            public boolean execute()
                    throws PreconditionException, CllException, EcuException, FunctionException, VciException, ZengineException, InterruptedException {

                return step();
            }
        };

        return new SequenceHandler() {
            @Override
            public final boolean execute() throws CllException, EcuException, FunctionException, VciException, ZengineException, InterruptedException {
                try {
                    return handler.execute();
                } catch (PreconditionException e) {
                    throw new FunctionException("Invalid precondition!", e);
                }
            }
        };
    }

    /**
     * Runs only the deinit part: it rebuilds the engine and starts directly in DEINIT, skipping
     * info, preconditions, init and on/off. Masters are rejected after the engine has been
     * rebuilt.
     */
    @Override
    public final ActuatorSequenceHandler executeEvent(SequenceCallbackHandler sequenceCallbackHandler) throws FunctionException {
        initEngine(sequenceCallbackHandler);
        if (this.actuator.actuatorType == DDOActuator.ActuatorType.MASTER) {
            throw new FunctionException("DeInit of Masteractuator not supported...");
        }
        this.state = ACTUATORSTATE.DEINIT;
        logger.isDebugEnabled();
        return new ActuatorSequenceHandler() {
            @Override
            public final boolean execute()
                    throws PreconditionException, CllException, EcuException, FunctionException, VciException, ZengineException, InterruptedException {

                return step();
            }
        };
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable is thrown unchanged and
     * without wrapping, even when checked. The RuntimeException return type lets callers write
     * throw rethrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Polls the sequence it was given one step per execute() call. dispatchEvent passes the same
     * instance as both owner and sequence.
     */
    public static class StepHandler
            implements ActuatorSequenceHandler {
        private ActuatorSequenceImpl owner;
        private ActuatorSequenceImpl sequence;

        StepHandler(ActuatorSequenceImpl owner, ActuatorSequenceImpl sequence) {
            this.owner = owner;
            this.sequence = sequence;
        }

        @Override
        public final boolean execute()
                throws PreconditionException, CllException, EcuException, FunctionException, VciException, ZengineException, InterruptedException {

            return this.sequence.step();
        }
    }

}
