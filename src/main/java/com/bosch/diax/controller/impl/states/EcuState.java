/*
 * Acts as one state of a step-driven state machine: each call to step takes at most one queued
 * diagnostic job and returns the state to run next, either this one or the VCI state after the
 * interface is lost. start builds one access per ECU named in the context jobs, adds the OBD-II
 * access and registers for link state changes; stop records how long the state ran and closes the
 * link. At most one access is connected at a time: a job for another ECU first closes the current
 * one, and connectedAccess together with connected records which link is live. The actual-value
 * maps are guarded by a lock on avObjects in the public accessors.
 */
package com.bosch.diax.controller.impl.states;

import com.bosch.diax.controller.api.ControllerProperties;
import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.EcuAccessObdII;
import com.bosch.diax.controller.impl.core.EcuAccessOem;
import com.bosch.diax.controller.impl.core.IEcuAccess;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.core.SensorAccess;
import com.bosch.diax.controller.impl.core.StateNotReadyException;
import com.bosch.diax.controller.impl.data.AvObject;
import com.bosch.diax.controller.impl.data.Data;
import com.bosch.diax.controller.impl.data.TextValueObject;
import com.bosch.diax.controller.impl.data.VciObject;
import com.bosch.diax.controller.url.Url;
import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.divaa.impl.DivaaServerImpl;
import com.bosch.diax.divaa.zengine.impl.ZengineServerImpl;
import com.bosch.diax.json.JSONArray;
import com.bosch.diax.json.JSONObject;
import com.bosch.diax.pdu.comlink.api.CllStateListener;
import com.bosch.diax.pdu.comlink.api.ComLogicalLinkState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The working state: ECU jobs of the queue are run on the access of the ECU they name (OEM ECUs
 * of the database and OBD-II), one job per step. The ECU list, the features of an ECU, the actual
 * values by UUID, the VCI, its sensors (SensorAccess) and the VIN (of the VIN state) are answered
 * here. A connected ECU sets the progress to ECU connected; with no job left the service reports
 * idle. A lost VCI leads back to the VCI state.
 */
public class EcuState extends BaseState implements IEcuState, CllStateListener {

    /**
     * The key under which the OBD-II access joins the access map and so the ECU list.
     */
    private static final String OBDII = "OBDII";

    private final Logger logger = LoggerFactory.getLogger(getClass());
    private final StateFactory stateProvider;
    private final Data data;
    private final JobQueueImpl jobQueue;
    /**
     * Holds the four flags that setOption sets. The first three are read only in start, so
     * changing them later takes effect at the next start; optionFour is read on every step.
     */
    private final EcuStateConfiguration configuration = new EcuStateConfiguration();

    /** Accesses by ECU short name, OBD-II included once connected to it. */
    private final LinkedHashMap<String, IEcuAccess> accesses = new LinkedHashMap<>();
    /**
     * Maps a UUID to its set of actual-value objects; the public accessors synchronize on this
     * map.
     */
    private final HashMap<UUID, HashSet> avObjects = new HashMap<>();
    /**
     * The UUIDs whose set held more than one object when last stored; it is changed under the same
     * lock as avObjects.
     */
    private final HashSet<UUID> groupedUuids = new HashSet<>();
    /**
     * Discovered ECUs by UUID, as given to setEcus. A null set can be stored, so hasEcu may return
     * true while getDiscoveredEcus returns null.
     */
    private final HashMap<UUID, HashSet> discoveredEcus = new HashMap<>();
    /**
     * The access used by the last successful connect. It stays set after disconnect and means a
     * live link only while connected is true.
     */
    private IEcuAccess connectedAccess;
    private String ecuName = "";
    /**
     * Cleared by disconnect and by the link listener; execute reconnects whenever it is false. It
     * is volatile, so the step sees a change made by the listener.
     */
    private volatile boolean connected;
    /** True once the state found no more jobs, until it takes the next one. */
    private boolean idle;

    /** OBD-II access, shared with the VIN state. */
    public EcuAccessObdII obdAccess;
    /** True while the state runs and takes jobs. */
    public volatile boolean ready;
    /** How long the state ran before its last stop, in ms; 0 before it first ran. */
    public long waitTime;
    /** Start of the state in ms since the epoch; 0 before it first started. */
    public long startTime;
    /** Duration of the last connect to an ECU in ms. */
    public Long timer;

    /**
     * owner goes to the base class, while provider supplies the VCI state that steps return after
     * a VCI loss; timer starts at 0.
     */
    public EcuState(final StateFactory owner, final StateFactory provider, final Data aData,
                    final StateContext stateContext, final JobQueueImpl jobs) {
        super(owner, stateContext);
        this.stateProvider = provider;
        this.data = aData;
        this.jobQueue = jobs;
        this.timer = 0L;
    }

    @Override
    public final void start() throws StateNotReadyException {
        super.start();
        // Without a VCI no access can be built, so start fails before touching the access map or
        // ready.
        if (context.vci == null) {
            throw new StateNotReadyException("No VCI available");
        }
        // With obdiionly set, no OEM access is built. Every context job is cast to EcuContainer,
        // so a job of another type throws ClassCastException.
        if (!configuration.optionThree) {
            for (Object job : context.jobs) {
                final EcuContainer container = (EcuContainer) job;
                final String name = container.getEcuInfo().ecuName;
                // Only the first container per ECU name creates an access; later ones with that
                // name and ones without a name are skipped. Accesses from an earlier start are
                // kept and reused.
                if (name != null && !accesses.containsKey(name)) {
                    // Each OEM access gets its own zengine server, bound to the VCI and the
                    // container and shared with the divaa server built beside it.
                    final ZengineServerImpl zengine = new ZengineServerImpl(context.vci, container);
                    final EcuAccessOem access = new EcuAccessOem(factory, name, container, data, zengine,
                            new DivaaServerImpl(context.application, zengine, context.extensionManager),
                            configuration.optionOne);
                    access.resetVariantOnDisconnect = configuration.optionTwo;
                    accesses.put(name, access);
                }
            }
        }
        // OBD-II is put last, so it follows the OEM ECUs in the ECU list. When obdAccess is null
        // nothing is put, but an OBD-II entry from an earlier start stays.
        if (obdAccess != null) {
            accesses.put(OBDII, obdAccess);
        }
        context.vci.addCllStateListener(this);
        // Clearing idle makes the first empty poll after start report completion again.
        idle = false;
        startTime = System.currentTimeMillis();
        // ready is written last, so a reader that sees true also sees the finished access map.
        ready = true;
    }

    @Override
    public final void stop() {
        // ready drops first, so callers stop treating the state as running before the link is
        // closed.
        ready = false;
        // This is the length of the run just ended; if start never ran, startTime is 0 and the
        // result is the current epoch time.
        waitTime = System.currentTimeMillis() - startTime;
        disconnect();
        if (context.vci != null) {
            context.vci.removeEcuState(this);
        }
        super.stop();
    }

    @Override
    public final BaseState step() throws InterruptedException {
        pollInterval = 10;
        // Takes at most one job per step, so a long queue is worked off over many steps.
        final QueueEntry entry = jobQueue.poll();
        if (entry == null) {
            // With disconnectwhenidle set, every empty poll closes the link; disconnect does
            // nothing when no link is live.
            if (configuration.optionFour) {
                disconnect();
            }
            // The idle flag makes onComplete fire once per stretch of empty polls, not on every
            // step.
            if (!idle) {
                // the jobs are done: the service tells its clients it is idle
                idle = true;
                data.serviceHandler.onComplete();
            }
            return this;
        }
        idle = false;
        // The job is stamped with the time it leaves the queue, before any connect.
        entry.timestamp = System.currentTimeMillis();
        try {
            return execute(entry);
        } catch (RuntimeException e) {
            logger.error("Job failed: " + entry.url, e);
            factory.failJob(entry, e);
            return this;
        }
    }

    /**
     * Jobs that need no ECU are answered at once and return here. The UUID value jobs first get
     * their data object from the UUID map, then fall through to the ECU path like every other
     * type.
     */
    private BaseState execute(final QueueEntry entry) {
        switch (entry.type) {
            case ECULIST:
                factory.completeJob(entry, buildEcuList());
                return this;
            case UUID_AV:
            case AVUUIDLIST:
                // The first object of the UUID's set decides the ECU. With no set the data object
                // is null, and the job fails below as "Unknown ECU null".
                entry.dataObject = findAvObject(entry.uuid);
                break;
            case CLOSEECU:
                disconnect();
                factory.completeJob(entry, new JSONObject());
                return this;
            case VCI:
                factory.completeJob(entry, new VciObject(context.vci).toJson());
                return this;
            case SENSORS:
                // Unlike the single sensor read below, this case stays in the ECU state whatever
                // the read does.
                new SensorAccess(factory, context.vci, data).readAllSensors(entry);
                return this;
            case SENSOR:
                // A VCI error while reading one sensor hands control to the VCI state; any other
                // result keeps this state.
                return new SensorAccess(factory, context.vci, data).readSensor(entry) == IEcuAccess.ResultCode.VCIERROR
                        ? stateProvider.getVciState() : this;
            case VIN:
                final JSONObject vin = new JSONObject();
                vin.put("uplink", "/");
                // The VIN is taken from the application property VIN_NUMBER; without that property
                // the answer carries an empty string.
                vin.put("vin", factory.getApplication().getProperties().getProperty("VIN_NUMBER", ""));
                factory.completeJob(entry, vin);
                return this;
            default:
                break;
        }
        // Every job that reaches here needs an ECU, named by its data object. A missing object or
        // an unknown name fails the job without touching the connection.
        final String name = entry.dataObject != null ? entry.dataObject.ecuName : null;
        final IEcuAccess access = name != null ? accesses.get(name) : null;
        if (access == null) {
            factory.failJob(entry, new RequestException(RequestException.ReqExCode.REQUEST_ERROR, "Unknown ECU " + name));
            return this;
        }
        // Reconnects only when the job targets another ECU or the link dropped; jobs for the
        // connected ECU run at once.
        if (access != connectedAccess || !connected) {
            // The old ECU is closed before the new connect, which keeps at most one link live.
            disconnect();
            final long connectStart = System.currentTimeMillis();
            final IEcuAccess.ResultCode rc = access.executeWithVci(entry, context.vci);
            // timer holds the connect time in ms, also for a connect that failed.
            timer = System.currentTimeMillis() - connectStart;
            // A VCI error fails the job and hands over to the VCI state. Any other failure fails
            // only this job, leaves connected false and keeps the state, so the next job for that
            // ECU tries again.
            if (rc == IEcuAccess.ResultCode.VCIERROR) {
                factory.failJob(entry, new RequestException(RequestException.ReqExCode.STATE_NOT_READY, "VCI lost"));
                return stateProvider.getVciState();
            } else if (rc != IEcuAccess.ResultCode.OK) {
                factory.failJob(entry, new RequestException(RequestException.ReqExCode.REQUEST_ERROR, "Could not connect " + name));
                return this;
            }
            connectedAccess = access;
            connected = true;
            ecuName = name;
            // The stored progress is the ordinal of ECUCONNECTED, so reordering that enum changes
            // the number clients read.
            data.setInteger("progress", ControllerProperties.PROGRESS_STATE.ECUCONNECTED.ordinal());
        }
        // A VCI error while running also closes the link before moving to the VCI state; other
        // non-OK codes keep the connection for the next job.
        final IEcuAccess.ResultCode rc = run(access, entry);
        if (rc == IEcuAccess.ResultCode.VCIERROR) {
            disconnect();
            return stateProvider.getVciState();
        }
        return this;
    }

    /** Runs the job on the access method of its kind; the access stores the result. */
    private IEcuAccess.ResultCode run(final IEcuAccess access, final QueueEntry entry) {
        switch (entry.type) {
            case AV:
            case UUID_AV:
            case AVUUIDLIST:
                // Value reads return data that store completes the job with; a read that is not OK
                // leaves the entry as it is here and only returns its code.
                return store(entry, access.queryData(entry));
            case AVGROUP:
                return store(entry, access.readData(entry));
            case AVLIST:
                return access.executeClear(entry);
            case AVGROUPLIST:
                return access.executeSave(entry);
            case DTCLIST:
                return access.executeSelect(entry);
            case DTC:
                return access.executeInit(entry);
            case DTCSCLEAR:
                return access.executeAbort(entry);
            case DTCFUNCTION:
                return access.executeWrite(entry);
            case SERVICE:
            case SERVICES:
                return access.executeScan(entry);
            case ADJUSTLIST:
                return access.executeFinish(entry);
            case SPECIALFUNCLIST:
                return access.executeTest(entry);
            case FNTESTLIST:
                return access.executeRead(entry);
            case ACTUATORS:
                return access.executeAction(entry);
            case ACTUATOR:
                return access.executeReset(entry);
            case SEQUENCE:
                return access.executeCheck(entry);
            case INFORMATIVEIDENT:
                return access.executeLoad(entry);
            case CONFIRMATION:
                return access.executeCancel(entry);
            case ECUFEATURES:
                // Features come from fixed link paths and need no ECU call, yet they are reached
                // only after a connect succeeded.
                factory.completeJob(entry, buildFeatures(entry.dataObject.ecuName, access));
                return IEcuAccess.ResultCode.OK;
            default:
                factory.failJob(entry, new RequestException(RequestException.ReqExCode.REQUEST_ERROR,
                        "Job " + entry.type + " not supported for an ECU"));
                // ECUERROR makes execute keep both the connection and the state.
                return IEcuAccess.ResultCode.ECUERROR;
        }
    }

    /**
     * Completes the job only on OK and passes the code on, so execute can react to a VCI error.
     */
    private IEcuAccess.ResultCode store(final QueueEntry entry, final IEcuAccess.DataResult result) {
        if (result.resultCode == IEcuAccess.ResultCode.OK) {
            factory.completeJob(entry, result.data);
        }
        return result.resultCode;
    }

    /**
     * Ends the session and disables the access only while the link is marked live. connected is
     * cleared either way, and connectedAccess stays set, so the same ECU is reconnected on its
     * next job.
     */
    private void disconnect() {
        if (connectedAccess != null && connected) {
            connectedAccess.finish();
            connectedAccess.setEnabled(false);
        }
        connected = false;
    }

    private AvObject findAvObject(final UUID uuid) {
        final HashSet set = uuid != null ? avObjects.get(uuid) : null;
        if (set == null || set.isEmpty()) {
            return null;
        }
        // HashSet has no order, so for a set of several objects which one decides the ECU is not
        // fixed.
        return (AvObject) set.iterator().next();
    }

    private JSONObject buildEcuList() {
        final JSONObject result = new JSONObject();
        result.put("uplink", "/");
        final JSONArray ecus = new JSONArray();
        // The LinkedHashMap keeps insertion order, so OEM ECUs appear in job order followed by
        // OBD-II. Each entry holds its text name, a link built from the short name and the
        // discovery state as text.
        for (Map.Entry<String, IEcuAccess> e : accesses.entrySet()) {
            final JSONObject ecu = new JSONObject();
            ecu.put("name", TextValueObject.toJson(e.getValue().getTextValue()));
            ecu.put("link", Url.buildPath("ecu", e.getKey()));
            ecu.put("status", e.getValue().getDiscoveryState().toString());
            ecus.add(ecu);
        }
        result.put("ecus", ecus);
        return result;
    }

    private JSONObject buildFeatures(final String name, final IEcuAccess access) {
        final JSONObject result = new JSONObject();
        // Every link is a fixed path under the ECU's short name; the answer offers all of them
        // whatever the ECU supports.
        result.put("uplink", Url.buildPath("ecus"));
        result.put("name", TextValueObject.toJson(access.getTextValue()));
        result.put("identificationlink", Url.buildPath("ecu", name, "identification"));
        result.put("dtcslink", Url.buildPath("ecu", name, "dtcs"));
        result.put("avslink", Url.buildPath("ecu", name, "avs"));
        result.put("actslink", Url.buildPath("ecu", name, "acts"));
        result.put("functiontestslink", Url.buildPath("ecu", name, "functiontests"));
        result.put("adjustmentslink", Url.buildPath("ecu", name, "adjustments"));
        result.put("specialfunctionslink", Url.buildPath("ecu", name, "specialfunctions"));
        result.put("dtcfunctionslink", Url.buildPath("ecu", name, "dtcfunctions"));
        return result;
    }

    /**
     * Options: "oemuseuuid" (OEM actual values by UUID), "resetvariantondisconnect",
     * "obdiionly" (no OEM ECUs) and "disconnectwhenidle"; each is true only for "true".
     */
    public final void setOption(final String name, final String value) {
        // Unknown names are ignored. Boolean.parseBoolean ignores case, so "TRUE" also enables an
        // option, and null disables it.
        if ("oemuseuuid".equals(name)) {
            configuration.optionOne = Boolean.parseBoolean(value);
        } else if ("resetvariantondisconnect".equals(name)) {
            configuration.optionTwo = Boolean.parseBoolean(value);
        } else if ("obdiionly".equals(name)) {
            configuration.optionThree = Boolean.parseBoolean(value);
        } else if ("disconnectwhenidle".equals(name)) {
            configuration.optionFour = Boolean.parseBoolean(value);
        }
    }

    /** @return the short name of the ECU connected last, "" before any */
    public final String getEcuName() {
        return ecuName;
    }

    public final boolean isReady() {
        return ready;
    }

    /** @return the actual value objects known under the UUID, an empty set if none */
    public final HashSet getAvObjects(final UUID uuid) {
        synchronized (avObjects) {
            final HashSet set = avObjects.get(uuid);
            // For an unknown UUID a new empty set is returned and not stored, so adding to it
            // leaves the map unchanged; a stored set is returned itself.
            return set != null ? set : new HashSet();
        }
    }

    /** Stores the actual value objects of a UUID; a set of more than one forms a group. */
    public final void putAvObjects(final UUID uuid, final HashSet set) {
        synchronized (avObjects) {
            avObjects.put(uuid, set);
            // A set of one or no objects clears any group mark left from before: storing two
            // objects and then one makes isNotInGroup true again.
            if (set.size() > 1) {
                groupedUuids.add(uuid);
            } else {
                groupedUuids.remove(uuid);
            }
        }
    }

    /** @return true if the UUID names one actual value, not a group */
    public final boolean isNotInGroup(final UUID uuid) {
        synchronized (avObjects) {
            // An unknown UUID also counts as not in a group.
            return !groupedUuids.contains(uuid);
        }
    }

    @Override
    public final boolean isConnected() {
        return connected;
    }

    @Override
    public final boolean hasEcu(final UUID ecu) {
        return discoveredEcus.containsKey(ecu);
    }

    @Override
    public final void setEcus(final UUID ecu, final HashSet name) {
        // A later call for the same UUID replaces its set.
        discoveredEcus.put(ecu, name);
    }

    @Override
    public final HashSet getDiscoveredEcus(final UUID ecuId) {
        return discoveredEcus.get(ecuId);
    }

    /** A link that is no longer connected has to be connected again for the next job. */
    @Override
    public final void onStateChanged(final ComLogicalLinkState state) {
        // Only COMM_STARTED and ONLINE keep the flag. The listener never sets it back to true;
        // only a successful connect in execute does.
        if (state != ComLogicalLinkState.PDU_CLLST_COMM_STARTED && state != ComLogicalLinkState.PDU_CLLST_ONLINE) {
            connected = false;
        }
    }

    @Override
    public final VciState getVciState() {
        // Hands out the provider's VCI state, the same one that steps move to after a VCI error.
        return stateProvider.getVciState();
    }
}
