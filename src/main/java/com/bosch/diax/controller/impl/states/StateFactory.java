/*
 * Owns the four controller states and routes URL requests to them. handleRequest resolves a URL
 * into a chain of queue entries, queues them, and can block until a worker reports back through
 * completeJob or failJob, while shutdown fails any callers still waiting. Every state is built
 * with this object, the same Data store and the same StateContext, and the machine starts in the
 * VCI state. Properties loaded by loadProperties pass through reportStatus, which sets switches
 * here and in the states. buildStatus reports properties, timers, discovery progress and recorded
 * failures under the shared lock.
 */
package com.bosch.diax.controller.impl.states;

import com.bosch.diax.controller.android.DiaxService;
import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.api.UrlDecodeException;
import com.bosch.diax.controller.impl.core.Console;
import com.bosch.diax.controller.impl.core.EcuAccessObdIIBase;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.data.Data;
import com.bosch.diax.controller.impl.data.DiscoveryData;
import com.bosch.diax.controller.impl.data.TextValueObject;
import com.bosch.diax.controller.url.Url;
import com.bosch.diax.controller.url.UrlDecoder;
import com.bosch.diax.controller.url.UrlPattern;
import com.bosch.diax.divaa.api.BasicApplication;
import com.bosch.diax.json.JSONArray;
import com.bosch.diax.json.JSONObject;
import com.bosch.diax.pdu.vci.api.obd2scan.Obd2Protocol;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StateFactory implements IStateProvider, IStateFactory {

    private static final Logger log = LoggerFactory.getLogger(StateFactory.class);

    private BasicApplication application;
    public Data data;
    private JobQueueImpl jobQueue;
    /**
     * Failures recorded by failJob, held to at most 51 entries; buildStatus reports them and then
     * empties the list. Guarded by lock.
     */
    private ArrayList<Exception> exceptions;
    /**
     * Guards exceptions, and guards properties while they are reloaded or read for the status
     * report.
     */
    private ReentrantLock lock;
    private HashMap<String, String> properties;
    private UrlDecoder urlDecoder;
    /**
     * Set by shutdown and never cleared, so handleRequest refuses every request after shutdown.
     */
    private AtomicBoolean shuttingDown;
    /**
     * Entries whose callers are blocked in handleRequest; the copy-on-write list lets shutdown
     * iterate while request threads add and remove entries.
     */
    private CopyOnWriteArrayList<QueueEntry> pendingEntries;
    // LATEST PUBLISHED DISCOVERY DATA
    private volatile DiscoveryData discoveryData;

    public VciState vciState;
    public VinState vinState;
    public EcuState ecuState;
    public EcuDiscoveryState ecuDiscoveryState;
    // CURRENT STATE
    public BaseState currentState;

    public boolean obdIiUsage;
    /**
     * Set by the vcicontrol option and returned by isVciConnected; VciState connects and
     * disconnects the VCI only while it is true.
     */
    private boolean vciControl;

    public String obdIiScanOrder;
    public boolean obdIiScanning = false;

    public StateContext context;
    /**
     * Creation time in milliseconds, used as the base for the ECU timer in buildStatus.
     */
    private long startTime;

    /**
     * Builds the shared Data store on a fresh job queue and hands the same Data and context to all
     * four states. Only the ECU state's URL patterns are registered with the decoder. OBD-II usage
     * and VCI control start on, and the scan order starts as the CAN ISO 15765 protocol name,
     * until properties override them.
     */
    public StateFactory(BasicApplication application, DiaxService.ServiceHandler aServiceCallback, StateContext ctx) {
        this.application = application;
        this.context = ctx;
        startTime = System.currentTimeMillis();
        properties = new HashMap<>();
        exceptions = new ArrayList<>();
        lock = new ReentrantLock();
        urlDecoder = new UrlDecoder();
        jobQueue = new JobQueueImpl();
        data = new Data(jobQueue, aServiceCallback);
        shuttingDown = new AtomicBoolean();
        pendingEntries = new CopyOnWriteArrayList<>();
        vciState = new VciState(this, this, data, context);
        vinState = new VinState(this, this, data, context);
        ecuState = new EcuState(this, this, data, context, jobQueue);
        ecuDiscoveryState = new EcuDiscoveryState(this, this, data, context, jobQueue);
        currentState = vciState;
        urlDecoder.registerPatterns(ecuState);
        this.obdIiUsage = true;
        this.vciControl = true;
        this.obdIiScanOrder = Obd2Protocol.CAN_ISO_15765_OBD_II.name();
    }

    /**
     * The flag is set first so new requests are rejected. Each caller still waiting then gets a
     * CONTROLLER_NOT_RUNNING result stored for its entry, and the list is cleared.
     */
    public final void shutdown() {
        shuttingDown.set(true);
        for (QueueEntry pendingEntry : pendingEntries) {
            RequestException exception = new RequestException(RequestException.ReqExCode.CONTROLLER_NOT_RUNNING,
                    "Controller is shutting down");

            data.storeResult(pendingEntry, null, exception);
        }
        pendingEntries.clear();
    }

    @Override
    public final UrlDecoder getUrlDecoder() {
        return urlDecoder;
    }

    @Override
    public final void addJob(QueueEntry entry) {
        jobQueue.add(entry);
    }

    /**
     * Accepts a null entry, as VciState passes; the failure is then only recorded for the status
     * report.
     */
    @Override
    public final void failJob(QueueEntry entry, Exception ex) {
        try {
            lock.lock();
            // Drops the oldest failure once the list exceeds 50. At 51 entries one is removed and
            // one added, so the list never grows beyond 51.
            if (exceptions.size() > 50) {
                exceptions.remove(0);
            }
            exceptions.add(ex);
        } finally {
            lock.unlock();
        }

        if (entry != null) {
            // An entry that belongs to a master job gets a null exception with its empty result,
            // so the failure shows only in the status report's exception list.
            Exception report = entry.masterJob == null ? ex : null;

            data.storeResult(entry, null, report);
        }
    }

    @Override
    public final void completeJob(QueueEntry entry, JSONObject result) {
        data.storeResult(entry, result, null);
    }

    @Override
    public final void publishDiscoveryData(DiscoveryData dd) {
        discoveryData = dd;
    }

    /**
     * The last resolved entry is the one whose result is returned. Initialized entries are queued
     * for the worker and, with tmout above zero, awaited for up to tmout milliseconds; on timeout
     * or interrupt the result is null. With tmout zero or below the call returns null at once.
     * Uninitialized ROOT and STATUS entries are answered here directly, and any other
     * uninitialized entry yields null.
     */
    public final JSONObject handleRequest(String aUrl, JSONObject threadLocal, long tmout) throws RequestException {
        QueueEntry entry;
        if (shuttingDown.get()) {
            throw new RequestException(RequestException.ReqExCode.CONTROLLER_NOT_RUNNING, "Shutting down");
        }

        JSONObject response = null;

        QueueEntry[] entries;
        try {
            entries = UrlPattern.resolveEntries(urlDecoder.patterns, aUrl, threadLocal);
        } catch (UrlDecodeException e) {
            throw new RequestException(RequestException.ReqExCode.REQUEST_ERROR, "Invalid URL", e);
        }

        if (entries == null || entries.length <= 0) {
            throw new RequestException(RequestException.ReqExCode.REQUEST_ERROR, "Invalid url: " + aUrl);
        }

        // Earlier entries are queued too, but only this final entry's result is returned to the
        // caller.
        entry = entries[entries.length - 1];

        if (entry.initialized) {
            // The semaphore is created before any entry is queued, so it is already in place when
            // a worker could handle the entry.
            if (tmout > 0) {
                entry.semaphore = new Semaphore(0);
            }
            data.removeJson(entry);
            // Refused while the ECU state is not ready and still has a positive wait time; nothing
            // has been queued at this point.
            if (!ecuState.ready && ecuState.waitTime > 0) {
                throw new RequestException(RequestException.ReqExCode.STATE_NOT_READY, "Not in EcuState any more");
            }
            // Persistent entries are skipped; only the others are added to the job queue, in
            // resolution order.
            for (QueueEntry queueEntry : entries) {
                if (!queueEntry.persistent) {
                    jobQueue.add(queueEntry);
                }
            }
            if (tmout > 0) {
                try {
                    pendingEntries.add(entry);
                    try {
                        // The result is taken only if a permit arrived within the timeout;
                        // otherwise response stays null.
                        if (entry.semaphore.tryAcquire(tmout, TimeUnit.MILLISECONDS)) {
                            response = data.takeResult(entry);
                        }
                    } finally {
                        // Runs on success, timeout or interrupt, so the entry leaves the pending
                        // list and loses its semaphore whatever the outcome.
                        pendingEntries.remove(entry);
                        entry.semaphore = null;
                    }
                } catch (InterruptedException e) {
                }
            }
        } else {
            // The root answer is a fixed set of links to status, vci, vin, avs and ecus, stored as
            // the entry's result just like a worker's result.
            if (entry.type == QueueEntry.EntryType.ROOT) {
                response = new JSONObject();
                response.put("uplink", "/");
                response.put("statuslink", Url.buildPath("status"));
                response.put("vcilink", Url.buildPath("vci"));
                response.put("vinlink", Url.buildPath("vin"));
                response.put("avslink", Url.buildPath("avs"));
                response.put("link", Url.buildPath("ecus"));
                data.storeResult(entry, response, null);
            } else if (entry.type == QueueEntry.EntryType.STATUS) {
                response = buildStatus();
                data.storeResult(entry, response, null);
            }
        }

        return response;
    }

    @Override
    public final BasicApplication getApplication() {
        return application;
    }

    /**
     * Everything but the console output is read under lock, so the exceptions reported are exactly
     * those cleared afterwards.
     */
    private JSONObject buildStatus() {
        JSONObject statusData = new JSONObject();
        statusData.put("uplink", "/");

        JSONArray exceptionsData = new JSONArray();
        try {
            lock.lock();
            boolean qEmpty = data.dirty.get();
            // The volatile field is read once so all discovery values come from the same published
            // object.
            DiscoveryData dd = discoveryData;

            if (dd != null) {
                JSONObject discoveryData = new JSONObject();
                discoveryData.put("discoverycurrent", dd.current);
                discoveryData.put("discoverytotal", dd.total);
                discoveryData.put("name", TextValueObject.toJson(dd.name));
                discoveryData.put("abortlink", dd.abortLink);
                statusData.put("discoverystatus", discoveryData);
            }

            JSONObject propertiesData = new JSONObject();

            for (Map.Entry<String, String> entry : properties.entrySet()) {
                String key = entry.getKey();
                // MARK THE ACTIVE SCAN PROTOCOL AND MASK THE DATABASE KEY
                if ("obdiiscanorder".equals(key)) {
                    // Marks the active protocol with an asterisk. For example, with that protocol
                    // active, a value of CAN_ISO_15765_OBD_II,X becomes CAN_ISO_15765_OBD_II*,X.
                    // The unmarked active name is also reported on its own.
                    String value = entry.getValue().replace(obdIiScanOrder, obdIiScanOrder + "*");
                    propertiesData.put(key, value);
                    statusData.put("obdiiscanorder", obdIiScanOrder);
                } else if (!"dbkey".equals(key)) {
                    propertiesData.put(key, entry.getValue());
                } else
                    propertiesData.put(key, "****");
            }

            // The path is reported as absolute, resolved against the process working directory
            // when relative.
            String dataPath = properties.get("dbdatapath");

            if (dataPath != null) {
                statusData.put("dbdatapath", (new File(dataPath)).getAbsolutePath().toString());
            }

            statusData.put("properties", propertiesData);
            statusData.put("modelversion", "2.2");
            statusData.put("runtimeversion", readRuntimeVersion());
            statusData.put("idle", Boolean.toString(qEmpty));
            statusData.put("vci", context.vciName);

            String ecu = ecuState.getEcuName();
            // With no current ECU the link is the empty name itself, not a path.
            statusData.put("link", ecu.length() > 0 ? Url.buildPath("ecu", ecu) : ecu);
            statusData.put("progress", data.getInteger("progress"));

            JSONArray tim = new JSONArray();

            long startTime = ecuState.startTime;
            // The ECU timer is relative to this factory's creation. A factory created at 1000 ms
            // and an ECU state started at 4000 ms gives 3000. A start time of zero or less is
            // reported as it is.
            Long ecuTime = startTime > 0 ? startTime - this.startTime : startTime;
            tim.add(ecuTime);
            Long protTime = ecuState.timer;
            tim.add(protTime);

            statusData.put("timers", tim);

            // Each failure is reported with its toString text and its full stack trace.
            for (Exception ex : exceptions) {
                JSONObject exception = new JSONObject();
                exception.put("text", ex.toString());

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                PrintStream ps = new PrintStream(baos);
                ex.printStackTrace(ps);
                exception.put("trace", baos.toString());
                ps.close();

                exceptionsData.add(exception);
            }
            statusData.put("exceptions", exceptionsData);
            // Cleared after reporting, so each failure appears in one status report only.
            exceptions.clear();
        } finally {
            lock.unlock();
        }
        // The console buffer is read and then reset, so each report carries only the output
        // produced since the previous one.
        statusData.put("console", Console.getInstance().outputBuffer.toString());
        Console.getInstance().outputBuffer.reset();

        return statusData;
    }

    /**
     * Returns the last line of the version resource on the class path, or n.a. when the resource
     * is missing or reading it fails.
     */
    private String readRuntimeVersion() {
        ClassLoader classLoader = getClass().getClassLoader();
        String result = "n.a.";

        try {
            URL url = classLoader.getResource("diaXRuntime.version");

            if (url != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));

                String line;
                while ((line = reader.readLine()) != null) {
                    result = line;
                }
                reader.close();
            }
        } catch (IOException e) {
        }

        return result;
    }

    /**
     * Replaces the whole property map rather than merging, and applies each property through
     * reportStatus while holding the lock. Keys and values must be Strings; otherwise the casts
     * throw ClassCastException and the map is left partly filled.
     */
    public final void loadProperties(Properties properties) {
        try {
            lock.lock();
            this.properties.clear();

            for (Map.Entry<Object, Object> prop : properties.entrySet()) {
                String propKey = (String) prop.getKey();
                String propValue = (String) prop.getValue();
                this.properties.put(propKey, propValue);
                reportStatus(propKey, propValue);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Re-applies a stored property through reportStatus; a name with no stored value is ignored.
     * VinState uses this to re-apply the scan order after a VCI error.
     */
    @Override
    public final void showMessage(String aName) {
        String value = properties.get(aName);

        if (value != null) {
            reportStatus(aName, value);
        }
    }

    /**
     * Boolean options use Boolean.valueOf, so any value other than true in any letter case,
     * including null, turns the switch off. An unparsable maxvinreadcounter is logged and leaves
     * the old count. Every name, recognised or not, is then handed to both ECU states.
     */
    @Override
    public final void reportStatus(String name, String value) {
        // PICK UP SPECIAL PROPERTIES
        if ("fixedvin".equals(name)) {
            vinState.fixedVin = value;
        } else if ("scanuuid".equals(name)) {
            context.enabled = Boolean.valueOf(value);
        } else if ("obdiiusage".equals(name)) {
            this.obdIiUsage = Boolean.valueOf(value);
        } else if ("obdiiscanorder".equals(name)) {
            this.obdIiScanOrder = value;
        } else if ("vcicontrol".equals(name)) {
            this.vciControl = Boolean.valueOf(value);
        } else if ("country".equals(name)) {
            data.pendingKey = value;
        } else if ("maxvinreadcounter".equals(name)) {
            try {
                vinState.maxVinReadCounter = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                log.error("Invalid integer value for {} = {} ", "maxvinreadcounter", value);
            }
        }
        // PASS THE OPTION ON TO THE ECU STATES
        ecuState.setOption(name, value);

        ecuDiscoveryState.applyOption(name, value);
    }

    /**
     * VciState uses this to choose between reading the VIN first and going straight to ECU
     * discovery.
     */
    @Override
    public final boolean isRunning() {
        return obdIiUsage || obdIiScanning;
    }

    /**
     * Returns the vcicontrol switch, not the live state of the link.
     */
    @Override
    public final boolean isVciConnected() {
        return vciControl;
    }

    /**
     * Always returns the same ECU state that getEcuState returns.
     */
    @Override
    public final EcuState getNextEcuState() {
        return this.ecuState;
    }

    @Override
    public final EcuState getEcuState() {
        return ecuState;
    }

    @Override
    public final VinState getVinState() {
        return vinState;
    }

    @Override
    public final VciState getVciState() {
        return this.vciState;
    }

    @Override
    public final EcuDiscoveryState getEcuDiscoveryState() {
        return this.ecuDiscoveryState;
    }

    @Override
    public final EcuAccessObdIIBase.VinData getVinData() {
        return this.vinState.vinData;
    }
}
