/*
 * Runs ECU discovery as one state of the controller state machine, one step at a time. start
 * copies the ECU containers from the shared context and builds a DiscoveryService with this object
 * as progress listener. It also registers an abort entry under a fresh request id and marks every
 * container NOTSEARCHED. Each step either handles one queued job or runs one discovery action,
 * records per-container states and results, and returns this or the next state. stop hands the
 * state and result maps to the shared context, disconnects the service and removes the abort
 * entry, so it expects start to have created them.
 */
package com.bosch.diax.controller.impl.states;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.IEcuAccess.DiscoveryState;
import com.bosch.diax.controller.impl.core.PinSettings;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.core.StateNotReadyException;
import com.bosch.diax.controller.impl.data.BaseDataObject;
import com.bosch.diax.controller.impl.data.Data;
import com.bosch.diax.controller.impl.data.DiscoveryData;
import com.bosch.diax.controller.url.Url;
import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.protocol.DDOProtocolInfo;
import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.api.df.ClearDtcDiagnosticFunction;
import com.bosch.diax.divaa.api.df.ReadDtcDiagnosticFunction;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.service.DiaxServiceListener;
import com.bosch.diax.service.DiaxServiceProgress;
import com.bosch.diax.service.DiaxServiceResult;
import com.bosch.diax.service.discovery.DiscoveryAction;
import com.bosch.diax.service.discovery.DiscoveryService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Start ecu discovery.
 */

public class EcuDiscoveryState extends BaseState implements DiaxServiceListener {

    /**
     * Created anew by each start; step pulls its actions one at a time and stop disconnects it.
     */
    private DiscoveryService discoveryService;
    /**
     * Copy of context.jobs taken at start, so later changes to the shared list do not alter this
     * run.
     */
    private ArrayList ecuContainers;
    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * Maps each EcuContainer to its DiscoveryState; seeded with NOTSEARCHED at start and handed to
     * context.ecuResults on stop.
     */
    private HashMap discoveryStates;
    /**
     * Maps each container to its last identification result, including any DTCs read during
     * discovery; handed to context.variantCache on stop.
     */
    private HashMap discoveryResults;
    /**
     * Fresh for each start; keys the abort entry in the url decoder and is cleared again in stop.
     */
    private UUID requestId;
    private String url;
    private Data data;
    private JobQueueImpl jobQueue;
    private EcuDiscoveryStateConfiguration configuration;
    private StateFactory stateProvider;
    /**
     * Number of valid variants found in this run, reset at start; with stopAfterFirstSuccess, one
     * is enough to end discovery.
     */
    private int variantCount;
    /**
     * Set in the constructor and again at start; used only to log the elapsed time in step.
     */
    private long startTime;

    /**
     * Instantiates a new ecu discovery state.
     *
     * @param owner                   the owner of this state
     * @param stateFactoryProvider    ecu discovery state provider
     * @param aData                   access point for available and selected ecu data
     * @param stateContext            the general application context
     * @param jobs                    access point for executing jobs on ecus
     */
    public EcuDiscoveryState(final StateFactory owner, final StateFactory
            stateFactoryProvider, final Data aData, final StateContext stateContext, final JobQueueImpl jobs) {
        super(owner, stateContext);
        this.data = aData;
        this.jobQueue = jobs;
        // All options start false or null, so step skips discovery until applyOption sets
        // discoverecus to true.
        this.configuration = new EcuDiscoveryStateConfiguration();
        this.stateProvider = stateFactoryProvider;
        startTime = System.currentTimeMillis();
    }

    @Override
    public final void start() throws StateNotReadyException {
        super.start();
        ecuContainers = new ArrayList<EcuContainer>(context.jobs);

        ArrayList configurations = null;

        // When the pin setting is missing or cannot be parsed, configurations stays null and is
        // passed to the service as null.
        if (configuration.pinSettings != null) {
            try {
                PinSettings ps = new PinSettings(configuration.pinSettings);
                configurations = ps.buses;
            } catch (RequestException e) {
                logger.error("Could not convert pin settings " + configuration.pinSettings, e);
            }
        }

        variantCount = 0;
        requestId = UUID.randomUUID();
        url = Url.buildPath(requestId.toString());
        try {
            // Register for abort messages
            BaseDataObject databank = new BaseDataObject("");
            // Registering an ABORTDISCOVERY entry under requestId ties the generated url to this
            // run; if registration fails, start ends with StateNotReadyException before the
            // service is built.
            QueueEntry entry = new QueueEntry(null, QueueEntry.EntryType.ABORTDISCOVERY, url, null, databank);
            factory.getUrlDecoder().putEntry(requestId, entry);
        }  catch (RequestException e) {
            throw new StateNotReadyException(e);
        }

        // Reset the information interface
        factory.publishDiscoveryData(null);
        startTime = System.currentTimeMillis();

        // Passing this as the listener lets the service report progress through onProgress.
        this.discoveryService = new DiscoveryService(context.application,
                context.extensionManager,
                context.vci,
                ecuContainers,
                configurations,
                this);
        discoveryStates = new HashMap<EcuContainer, DiscoveryState>();

        // Every container starts as NOTSEARCHED, so containers never reached by an action keep
        // that state in the map handed to the context.
        for (EcuContainer ecuContainer : (ArrayList<EcuContainer>) this.ecuContainers) {
            discoveryStates.put(ecuContainer, DiscoveryState.NOTSEARCHED);
        }
        discoveryResults = new HashMap<EcuContainer, DiaxServiceResult>();
    }

    @Override
    public final void stop() {

        try {

            // The maps are assigned by reference, not copied; the next start creates new maps, so
            // the context keeps this run's maps.
            context.ecuResults = discoveryStates;
            context.variantCache = discoveryResults;

            factory.publishDiscoveryData(null);

            discoveryService.disconnect();

        } catch (VciException e) {
            logger.error("Could not close discovery service", e);
        } catch (InterruptedException e) {
            logger.error("Could not close discovery service", e);
            // Restores the interrupt flag cleared by catching the exception, so callers can still
            // see the interruption.
            Thread.currentThread().interrupt();
        } finally {
            // Runs even when disconnect fails, replacing the abort entry for this request id with
            // null.
            factory.getUrlDecoder().putEntry(requestId, null);
        }
        super.stop();
    }

    @Override
    public final BaseState step() throws InterruptedException {

        // Returning this keeps the machine in discovery for another step; any other value switches
        // state.
        BaseState result = this;

        // discoverEcus is read on every step, so setting it false through applyOption mid-run
        // leaves discovery on the next step.
        if (!configuration.discoverEcus) {
            // No discovery, switch to next state
            result = stateProvider.getNextEcuState();
        } else {
            // Queued jobs take precedence over discovery actions: a step that finds a job handles
            // at most that one job and runs no action.
            if (jobQueue != null && jobQueue.hasJobs()) {
                // Invalid job
                QueueEntry entry = jobQueue.poll();

                // poll waits up to 100 ms and may return null, in which case this step does
                // nothing and stays in discovery.
                if (entry != null) {
                    // Got a job
                    entry.timestamp = System.currentTimeMillis();

                    if (entry.type.equals(QueueEntry.EntryType.ABORTDISCOVERY)) {
                        // Aborting discovery
                        logger.info("Aborted discovery");
                        // The abort is stored with neither a value nor an exception before control
                        // leaves discovery.
                        data.storeResult(entry, null, null);
                        result = stateProvider.getNextEcuState();
                    } else {
                        // Any other job type is answered with a STATE_NOT_READY error and
                        // discovery continues.
                        RequestException e = new RequestException(RequestException.ReqExCode.STATE_NOT_READY,
                                "Job invalid during ECU discovery");
                        data.storeResult(entry, null, e);
                    }
                }
            } else {
                long elapsed = System.currentTimeMillis() - startTime;
                logger.trace("Executing discovery, running since {} ms", elapsed);

                try {

                    // An exhausted action iterator means every planned action has run, so control
                    // moves to the next ECU state.
                    if (!discoveryService.actions.hasNext()) {
                        // No actions pending
                        result = stateProvider.getNextEcuState();
                    } else {

                        boolean stop = false;

                        // Checked before taking the next action, so the run ends on the step after
                        // the first valid variant; with containers A, B and C, a valid variant on
                        // B ends it with C still NOTSEARCHED.
                        if (configuration.stopAfterFirstSuccess && variantCount > 0) {
                            logger.info("Discovery is complete, we found one variant");
                            stop = true;
                        }

                        if (!stop) {

                            DiaxServiceResult currentResult = null;

                            DiscoveryService service = discoveryService;

                            if (!service.actions.hasNext()) {
                                throw new IllegalStateException("No actions");
                            }

                            DiscoveryAction action = service.actions.next();

                            // A ConnectProtocol action only switches the link and yields no
                            // result, so currentResult stays null and the step just logs.
                            if (action instanceof DiscoveryAction.ConnectProtocol) {
                                DiscoveryAction.ConnectProtocol connectAction = (DiscoveryAction.ConnectProtocol) action;

                                // Progress carries the action's overall system index and system
                                // count but no ECU.
                                if (service.listener != null) {
                                    service.listener.onProgress(new DiaxServiceProgress(
                                            null, Integer.valueOf(connectAction.totalSystemIndex),
                                            Integer.valueOf(connectAction.totalNumberOfSystems)));
                                }

                                DDOProtocolInfo newProtocolInfo = connectAction.protocolInfo;
                                // Dispose old link first
                                service.disconnect();
                                // Create new connection
                                service.link = service.cllDetector.connect(newProtocolInfo);
                            } else if (action instanceof DiscoveryAction.IdentifySystem) {
                                DiscoveryAction.IdentifySystem identifyAction = (DiscoveryAction.IdentifySystem) action;
                                // identifySystem may return null, which leaves both maps unchanged
                                // for this step.
                                currentResult = service.identifySystem(identifyAction);
                            } else {
                                throw new IllegalArgumentException("Unknown action type. Not yet implemented");
                            }

                            if (currentResult != null) {

                                EcuContainer c = currentResult.ecu;

                                DivaaVariant variant = currentResult.variant;

                                // UNAVAILABLE remains when identification returned a result
                                // without a variant.
                                DiscoveryState newDiscoveryState = DiscoveryState.UNAVAILABLE;

                                if (variant != null) {
                                    // Variant found
                                    boolean valid = variant.isValid();
                                    if (valid) {
                                        variantCount++;
                                    }
                                    // Counting and AVAILABLE both follow the isValid result;
                                    // substitute variants become SUBSTITUDE.
                                    newDiscoveryState = valid ? DiscoveryState.AVAILABLE : DiscoveryState.SUBSTITUDE;
                                    // An EcuException in any DTC step skips the remaining DTC
                                    // steps, but the state and result are still stored below.
                                    try {

                                        try {
                                            // The three DTC steps run in order: read, clear, read
                                            // again, each only when its option is set; a
                                            // FunctionException in one is logged and the next
                                            // still runs.
                                            if (configuration.readDtc) {
                                                ReadDtcDiagnosticFunction readDtcDiagnosticFunction = currentResult.variant.getFunction(
                                                        ReadDtcDiagnosticFunction.class
                                                );
                                                currentResult.dtcs = readDtcDiagnosticFunction.readAllDtcs();
                                            }
                                        } catch (FunctionException e1) {
                                            // Will ignore
                                            logger.error("Reading DTCs failed", e1);
                                        }

                                        try {
                                            if (configuration.clearDtc) {
                                                ClearDtcDiagnosticFunction clearDtcDiagnosticFunction = currentResult.variant.getFunction(
                                                        ClearDtcDiagnosticFunction.class
                                                );
                                                clearDtcDiagnosticFunction.clearDtcs();
                                            }
                                        } catch (FunctionException e1) {
                                            // Will ignore
                                            logger.error("Clearing DTCs failed", e1);
                                        }

                                        try {
                                            // A successful read here replaces the DTCs read before
                                            // clearing.
                                            if (configuration.readDtcAfterClear) {
                                                ReadDtcDiagnosticFunction readDtcDiagnosticFunction = currentResult.variant.getFunction(
                                                        ReadDtcDiagnosticFunction.class
                                                );
                                                currentResult.dtcs = readDtcDiagnosticFunction.readAllDtcs();
                                            }
                                        } catch (FunctionException e1) {
                                            // Will ignore
                                            logger.error("Reading after clearing DTCs failed", e1);
                                            // The result then holds no DTCs rather than the list
                                            // read before clearing.
                                            currentResult.dtcs = null;
                                        }
                                    } catch (EcuException ex) {
                                        logger.error("Lost ECU connection", ex);
                                    }
                                }

                                // Store information for this ecu
                                discoveryStates.put(c, newDiscoveryState);
                                // HashMap put replaces any earlier entry for the same container,
                                // so the last identification of a container wins.
                                discoveryResults.put(c, currentResult);
                            } else {
                                logger.trace("No discovery result in this step");
                            }
                        } else {
                            result = stateProvider.getNextEcuState();
                        }
                    }
                } catch (VciException ex) {
                    // A lost VCI during any discovery action hands control to the VCI state
                    // instead of the next ECU state.
                    logger.error("Lost VCI", ex);
                    result = stateProvider.getVciState();
                }
            }
        }

        return result;
    }

    @Override
    public final VciState getVciState() {
        // Delegates to the provider given in the constructor, not to the factory passed to the
        // base class.
        return stateProvider.getVciState();
    }

    @Override
    public final long getPollInterval() {
        // Zero overrides the base default of 1000, so discovery asks to be stepped without delay.
        return 0;
    }

    @Override
    public final void onProgress(final DiaxServiceProgress progress) {

        int current = progress.current.intValue();
        int max = progress.max.intValue();

        // The name stays empty unless the progress carries an ECU with ECU info, which the
        // ConnectProtocol progress built in step never does.
        String name = "";

        if (progress.ecu != null) {
            if (progress.ecu.getEcuInfo() != null) {
                name = progress.ecu.getEcuInfo().name;
                Object[] arguments = new Object[]{current, max, name};
            }
        }
        TextValueImpl textValue = new TextValueImpl(context.application, progress.ecu, name);

        // The url is the one registered for aborting in start, so the published progress carries
        // the address tied to this run's abort entry.
        factory.publishDiscoveryData(new DiscoveryData(textValue, current, max, url));
    }

    /**
     * Apply option.
     *
     * @param key   the key
     * @param value the value
     */
    public final void applyOption(final String key, final String value) {

        // Keys match exactly and case-sensitively, and unknown keys are ignored;
        // Boolean.parseBoolean yields true only for "true" in any letter case, so null or any
        // other text sets an option false.
        EcuDiscoveryStateConfiguration stateConfiguration = this.configuration;

        if ("discoverecus".equals(key)) {
            stateConfiguration.discoverEcus = Boolean.parseBoolean(value);
        }
        else if ("readdtcatdiscovery".equals(key)) {
            stateConfiguration.readDtc = Boolean.parseBoolean(value);
        }
        else if ("cleardtcatdiscovery".equals(key)) {
            stateConfiguration.clearDtc = Boolean.parseBoolean(value);
        }
        else if ("readdtcaftercleardtcatdiscovery".equals(key)) {
            stateConfiguration.readDtcAfterClear = Boolean.parseBoolean(value);
        }

        else if ("discovery_pins".equals(key)) {
            // Stored raw and parsed only at the next start, so a change mid-run does not affect
            // the current service.
            stateConfiguration.pinSettings = value;
        }
        else if ("discoverecus_stopafterfirstsuccess".equals(key)) {
            stateConfiguration.stopAfterFirstSuccess = Boolean.parseBoolean(value);
        }

    }

}
