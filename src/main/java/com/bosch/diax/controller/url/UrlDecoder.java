/*
 * Maps request paths to handlers and keeps the responses those handlers lead to. registerPatterns
 * appends anchored regular expressions to the patterns list in a fixed order, each paired with a
 * handler built with this decoder, so every handler shares the same store. Responses live in a
 * UUID-keyed map guarded by one ReentrantLock: putEntry stores or removes an entry and first
 * purges entries older than 100 seconds, while getEntry looks one up by its string form. A
 * separate single exception slot is written by setException and read and cleared by getException.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.states.EcuState;
import com.bosch.diax.divaa.base.exception.VciException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each handler registered here receives this instance through UrlHandlerBase, so they all reach
 * the same entries map and exception slot.
 */
public class UrlDecoder implements IUrlDecoder {
    public static final Logger logger = LoggerFactory.getLogger(UrlDecoder.class);
    /**
     * HashMap is not safe for concurrent use, so getEntry and putEntry hold this lock for all of
     * their map access.
     */
    private ReentrantLock lock = new ReentrantLock();
    /**
     * Only putEntry adds or removes keys; an entry nobody removes is still dropped by a later
     * non-null putEntry once it is more than 100 seconds old.
     */
    private HashMap<UUID, QueueEntry> entries = new HashMap<UUID, QueueEntry>();
    /**
     * Holds only the latest value, so a second setException before getException overwrites the
     * first; it is read and written without the lock.
     */
    private VciException exception;
    /**
     * Container for the saved pattern handlers.
     */
    public ArrayList<UrlPattern> patterns = new ArrayList<UrlPattern>(200);

    /**
     * Registers the URL patterns and their handlers.
     * Example:
     * new UrlPattern("^" + Url.buildPath("av", patternUuid) + "$", new UrlHandlerUuidAv(this, ecuState))
     * @param ecuState State passed on to the handlers that need it
     */
    public final void registerPatterns(EcuState ecuState) {
        /*
         * /av/<uuid>
         * Read parameter <uuid>
         */
        final String patternUuid =
            "[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}";
        // The expression accepts only lowercase hex in 8-4-4-4-12 groups, so a UUID written with
        // uppercase letters does not match /av/<uuid>.
        patterns.add(new UrlPattern(
                "^" + Url.buildPath("av", patternUuid) + "$",
                new UrlHandlerUuidAv(this, ecuState)));
        /*
         * /ecu/<ecuName>/av/<avGroupName>
         * Read parameters <ecuName> and <avGroupName>
         */
        final String patternEcuAvGroup =
            "^" + Url.buildPath("ecu", "([a-zA-Z_0-9\\-]*)", "av", "([a-zA-Z_0-9\\-]*)") + "$";
        // Both capture groups use *, so an empty name also matches, as in /ecu//av/.
        patterns.add(new UrlPattern(
                patternEcuAvGroup,
                new UrlHandlerEcuAv(this)));
        /*
         * /ecu/<ecuName>/avgroup
         * Read parameter <ecuName>
         */
        final String patternEcu = "^" + Url.buildPath("ecu", "([a-zA-Z_0-9\\-]*)", "avgroup") + "$";
        // Worked example: buildPath gives /ecu/([a-zA-Z_0-9\-]*)/avgroup; with ^ and $ added,
        // /ecu/Engine-1/avgroup matches with group 1 equal to Engine-1, while
        // /ecu/Engine-1/avgroup/x does not.
        patterns.add(new UrlPattern(
                patternEcu,
                new UrlHandlerEcuAvGroup(this)));
        /*
         * /ecus
         */
        patterns.add(new UrlPattern(
                "^" + Url.buildPath("ecus") + "$",
                new UrlHandlerEcuList(this)));
        /*
         * /<session_UUID>
         * Read parameter <session_UUID>
         */
        patterns.add(new UrlPattern(
                "^" + Url.buildPath(patternUuid) + "$",
                new UrlHandlerUuid(this)));
        /*
         * /<session_UUID>/interactionexit/[<dummy>]
         */
        patterns.add(new UrlPattern(
                "^" + Url.buildPath(patternUuid, "interactionexit", ".*") + "$",
                new UrlHandlerSequenceInteractionExit(this)));
        /*
         * /<session_UUID>/selection/[<dummy>]
         */
        patterns.add(new UrlPattern(
                "^" + Url.buildPath(patternUuid, "selection", ".*") + "$",
                new UrlHandlerSequenceInteractionSelection(this)));
        /*
         * /<session_UUID>/input/group/<identifier>/coding/[<dummy>]
         */
        patterns.add(new UrlPattern(
                "^" + Url.buildPath(patternUuid, "input", "group", "([a-zA-Z_0-9\\-]*)", "coding", ".*") + "$",
                new UrlHandlerSequenceInteractionInput(this)));
        /*
         * /ecu/OBDII/systemnames
         * /ecu/OBDII/overview
         * /ecu/OBDII/o2sensors
         * /ecu/OBDII/testdata
         * /ecu/OBDII/carinfo
         * /ecu/OBDII/readiness
         */
        patterns.add(new UrlPattern(
                "^/ecu/OBDII/systemnames$",
                new UrlHandlerObdIISystemName(this)));
        // The OBDII routes are fixed literals with no capture groups; /ecu/OBDII on its own only
        // fits the later ^/ecu/([a-zA-Z_0-9\-]*)$ pattern.
        patterns.add(new UrlPattern(
                "^/ecu/OBDII/overview$",
                new UrlHandlerObdIIOverview(this)));
        patterns.add(new UrlPattern(
                "^/ecu/OBDII/o2sensors$",
                new UrlHandlerObdIIO2Sensors(this)));
        patterns.add(new UrlPattern(
                "^/ecu/OBDII/testdata$",
                new UrlHandlerObdIITestData(this)));
        patterns.add(new UrlPattern(
                "^/ecu/OBDII/carinfo$",
                new UrlHandlerObdIICarInfo(this)));
        patterns.add(new UrlPattern(
                "^/ecu/OBDII/readiness$",
                new UrlHandlerObdIIReadinessTests(this)));
        /*
         * /ecu/<ecuName>/identification
         * Read parameter <ecuName>
         */
        patterns.add(new UrlPattern(
                "^/ecu/([a-zA-Z_0-9\\-]*)/identification$",
                new UrlHandlerEcuIdentification(this)));
        /*
         * /ecu/<ecuName>/dtcs
         * /ecu/<ecuName>/dtc/<dtcName>
         */
        patterns.add(new UrlPattern(
                "^/ecu/([a-zA-Z_0-9\\-]*)/dtcs$",
                new UrlHandlerEcuDtcs(this)));
        // Both groups use *, so /ecu/X/dtc/ with an empty DTC name still matches.
        patterns.add(new UrlPattern(
                "^/ecu/([a-zA-Z_0-9\\-]*)/dtc/([a-zA-Z_0-9\\-]*)$",
                new UrlHandlerEcuDtc(this)));

        /*
         * /ecu/<ecuName>/avs
         * /ecu/<ecuName>/avs/<avGroup>
         * Read parameter <ecuName> and <avGroup>
         */
        patterns.add(new UrlPattern(
                "^/ecu/([a-zA-Z_0-9\\-]*)/avs$",
                new UrlHandlerEcuAvList(this)));
        // Unlike its neighbours, the second group uses +, so /ecu/X/avs/ with an empty group name
        // does not match this pattern.
        patterns.add(new UrlPattern(
                "^/ecu/([a-zA-Z_0-9\\-]*)/avs/([a-zA-Z_0-9\\-]+)$",
                new UrlHandlerEcuAvGroupsList(this)));

        /*
         * /ecu/<ecuName>/functiontests
         */
        patterns.add(new UrlPattern(
                "^/ecu/([a-zA-Z_0-9\\-]*)/functiontests$",
                new UrlHandlerEcuFunctionTest(this)));
        /*
         * /ecu/<ecuName>/adjustments
         */
        patterns.add(new UrlPattern(
                "^/ecu/([a-zA-Z_0-9\\-]*)/adjustments$",
                new UrlHandlerEcuAdjustmentList(this)));
        /*
         * /ecu/<ecuName>/specialfunctions
         */
        patterns.add(new UrlPattern(
                "^/ecu/([a-zA-Z_0-9\\-]*)/specialfunctions$",
                new UrlHandlerEcuSpecialFunctionList(this)));
        /*
         * /ecu/<ecuName>/acts
         */
        patterns.add(new UrlPattern(
                "^/ecu/([a-zA-Z_0-9\\-]*)/acts$",
                new UrlHandlerEcuActuatorList(this)));
        /*
         * /ecu/<ecuName>/adjustments/<avGroup>
         * Read parameter <ecuName> and <avGroup>
         */
        patterns.add(new UrlPattern(
                "^/ecu/([a-zA-Z_0-9\\-]*)/adjustments/([a-zA-Z_0-9\\-]*)$",
                new UrlHandlerEcuAdjustment(this)));
        /*
         * /ecu/<ecuName>/functiontests/<avGroup>
         * Read parameter <ecuName> and <avGroup>
         */
        patterns.add(new UrlPattern(
                "^/ecu/([a-zA-Z_0-9\\-]*)/functiontests/([a-zA-Z_0-9\\-]*)$",
                new UrlHandlerEcuAdjustment(this)));
        /*
         * /ecu/<ecuName>/specialfunctions/<avGroup>
         * Read parameter <ecuName> and <avGroup>
         */
        patterns.add(new UrlPattern(
                "^/ecu/([a-zA-Z_0-9\\-]*)/specialfunctions/([a-zA-Z_0-9\\-]*)$",
                new UrlHandlerEcuAdjustment(this)));
        /*
         * /ecu/<ecuName>/acts/<avGroup>
         * Read parameter <ecuName> and <avGroup>
         */
        patterns.add(new UrlPattern(
                "^/ecu/([a-zA-Z_0-9\\-]*)/acts/([a-zA-Z_0-9\\-]*)$",
                new UrlHandlerEcuActuator(this)));
        /*
         * /ecu/<ecuName>/service/<systemName>/<group>/<id>/[<dummy>]
         * or
         * /ecu/<ecuName>/service/<systemName>/<group>/<id>
         * Read parameter <ecuName>, <systemName>, <group> and <id>
         */
        patterns.add(new UrlPattern(
                "^/ecu/([a-zA-Z_0-9\\-]*)/service/([a-zA-Z_0-9\\-]*)/([a-zA-Z_0-9\\-]*)/([0-9]*)/.*$",
                new UrlHandlerEcuService(this)));
        // The same handler is registered twice: the pattern above needs one more "/" after the id,
        // and .* lets the rest be empty, as in /ecu/E/service/S/G/12/, while this one ends at the
        // id; ([0-9]*) accepts digits only, or none.
        patterns.add(new UrlPattern(
                "^/ecu/([a-zA-Z_0-9\\-]*)/service/([a-zA-Z_0-9\\-]*)/([a-zA-Z_0-9\\-]*)/([0-9]*)$",
                new UrlHandlerEcuService(this)));
        /*
         * /ecu/<ecuName>
         */
        patterns.add(new UrlPattern(
                "^/ecu/([a-zA-Z_0-9\\-]*)$",
                new UrlHandlerEcuFeatures(this)));
        /*
         * /avs
         */
        patterns.add(new UrlPattern(
                "^/avs$",
                new UrlHandlerUuidAvList(this)));
        /*
         * /vci
         */
        patterns.add(new UrlPattern(
                "^/vci$",
                new UrlHandlerVciInfo(this)));
        /*
         * /vci/sensors
         */
        patterns.add(new UrlPattern(
                "^/vci/sensors$",
                new UrlHandlerVciSensorList(this)));
        /*
         * /vci/sensor/LIN-1
         */
        patterns.add(new UrlPattern(
                "^/vci/sensor/([a-zA-Z_0-9\\-]*)$",
                new UrlHandlerVciSensor(this)));

        /*
         * /sensor/<uuid>
         */
        patterns.add(new UrlPattern(
                "^/sensor/" + patternUuid + "$",
                new UrlHandlerVciSensorUUID(this)));

        /*
         * /vin
         */
        patterns.add(new UrlPattern(
                "^/vin$",
                new UrlHandlerVinInfo(this)));
        /*
         * /status
         */
        patterns.add(new UrlPattern(
                "^/status$",
                new UrlHandlerStatus(this)));
        /*
         * /
         */
        patterns.add(new UrlPattern(
                "^/$",
                new UrlHandlerRoot(this)));
        /*
         * /ecu/<ecuName>/dtcfunction/<functionId>
         * Read parameter <ecuName> and <functionId>
         */
        patterns.add(new UrlPattern(
                "^/ecu/([a-zA-Z_0-9\\-]*)/dtcfunction/([a-zA-Z_0-9\\-]*)$",
                new UrlHandlerEcuDtcFunction(this)));
        /*
         * /ecu/<ecuName>/dtcfunctions
         * Read parameter <ecuName>
         */
        patterns.add(new UrlPattern(
                "^/ecu/([a-zA-Z_0-9\\-]*)/dtcfunctions",
                new UrlHandlerEcuDtcFunctionList(this)));

    }

    /**
     * Returns null both when nothing is stored under the key and when the key is not UUID text;
     * the lookup runs under the lock, so it cannot interleave with the purge in putEntry.
     */
    @Override
    public final QueueEntry getEntry(String key) {
        UUID idVal;
        QueueEntry result = null;

        try {
            lock.lock();

            // Look up the entry; a key that is no valid UUID yields null.
            try {
                // A null key makes UUID.fromString throw NullPointerException, which is not caught
                // here and propagates once the finally block has released the lock.
                idVal = UUID.fromString(key);
                result = entries.get(idVal);
            } catch (IllegalArgumentException ex) {
            }
        } finally {
            // Released in finally, so an exception thrown during the lookup does not leave the
            // lock held.
            lock.unlock();
        }

        return result;

    }

    /**
     * An existing key is replaced by a non-null entry and removed by a null one.
     */
    @Override
    public final void putEntry(UUID key, QueueEntry data) {
        try {
            lock.lock();

            // Stale entries are purged only on this non-null path, so removals and lookups never
            // expire anything.
            if (data != null) {

                // Remove all entries older than 100 seconds.
                long currenttime = System.currentTimeMillis();
                // Keys are gathered first and removed in a second loop, because removing from a
                // HashMap while iterating its entrySet throws ConcurrentModificationException.
                ArrayList<UUID> removeEntries = new ArrayList<UUID>();

                for (Map.Entry<UUID, QueueEntry> x : entries.entrySet()) {
                    // timestamp is compared with System.currentTimeMillis, so it counts
                    // milliseconds: with now 250000, a timestamp of 150000 gives 100000, which is
                    // not greater, so the entry stays, while 149999 gives 100001 and is removed.
                    if (currenttime - x.getValue().timestamp > 100000) {
                        removeEntries.add(x.getKey());
                    }
                }

                for (UUID k : removeEntries) {
                    entries.remove(k);
                }

                logger.isDebugEnabled();

                // Tag the entry with its key and store it
                data.uuid = key;

                // The purge ran before this put, so a newly stored entry is never removed by its
                // own insertion.
                entries.put(key, data);
            } else {
                logger.isDebugEnabled();

                // Removing a key that is not present leaves the map unchanged.
                entries.remove(key);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Plain field write without the lock; the value stays until getException reads it.
     */
    @Override
    public final void setException(VciException exception) {
        this.exception = exception;
    }

    /**
     * Worked example: after setException(e), the first call returns e and the second returns null.
     */
    @Override
    public final VciException getException() {
        VciException result = this.exception;
        this.exception = null;
        return result;
    }

}
