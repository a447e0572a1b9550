/*
 * Connects to a vehicle over OBD-II and turns its answers into the controller's data objects: live
 * values, trouble codes, freeze frames, readiness, oxygen sensor and monitor tests, and vehicle
 * info. A comma-separated protocol list is parsed first, then createComLink scans the interface
 * for one of those protocols and builds the Obd2 service object that most request methods go
 * through. The scan narrows the protocol list to the one it found, which isCanProtocol later uses
 * to pick the trouble-code modes and to gate the oxygen sensor read. The request methods share
 * cached state (PID list, supported info types, mode handlers), and several return empty results
 * until that state is filled in.
 */
package com.bosch.diax.controller.impl.core;

import com.bosch.diax.controller.api.JsonTags;
import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.data.AvObject;
import com.bosch.diax.controller.impl.data.Data;
import com.bosch.diax.controller.impl.data.DtcObject;
import com.bosch.diax.controller.impl.data.ServiceObject;
import com.bosch.diax.controller.impl.data.TextValueObject;
import com.bosch.diax.controller.impl.states.EcuState;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.BasicApplication;
import com.bosch.diax.divaa.api.TextValue;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.EcuAddress;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.perf.PM;
import com.bosch.diax.divaa.impl.OBDTextValueImpl;
import com.bosch.diax.divaa.obd2.Mode1;
import com.bosch.diax.divaa.obd2.Mode37A;
import com.bosch.diax.divaa.obd2.Mode5;
import com.bosch.diax.divaa.obd2.Mode6;
import com.bosch.diax.divaa.obd2.Mode8;
import com.bosch.diax.divaa.obd2.Mode9;
import com.bosch.diax.divaa.obd2.Obd2;
import com.bosch.diax.divaa.obd2.Obd2Exception;
import com.bosch.diax.divaa.obd2.Obd2Factory;
import com.bosch.diax.divaa.obd2.db.Obd2DatabaseImpl;
import com.bosch.diax.divaa.obd2.model.Dtc;
import com.bosch.diax.divaa.obd2.model.ReadInfoType;
import com.bosch.diax.divaa.obd2.model.data.InfoTypeSupport;
import com.bosch.diax.divaa.obd2.model.data.Mode1PidList;
import com.bosch.diax.divaa.obd2.model.data.Mode1PidValue;
import com.bosch.diax.divaa.obd2.model.data.Mode2FreezeFrameDataValue;
import com.bosch.diax.divaa.obd2.model.data.Mode2FreezeFrameResult;
import com.bosch.diax.divaa.obd2.model.data.Mode3DtcList;
import com.bosch.diax.divaa.obd2.model.data.Mode3DtcResult;
import com.bosch.diax.divaa.obd2.model.data.Mode5TestValue;
import com.bosch.diax.divaa.obd2.model.data.Mode6MonitorValue;
import com.bosch.diax.divaa.obd2.model.data.Mode9ListValue;
import com.bosch.diax.divaa.obd2.model.data.PIDListElementMode9;
import com.bosch.diax.divaa.obd2.model.ddos.DDODtcData;
import com.bosch.diax.divaa.obd2.model.ddos.DDOPidFormulaData;
import com.bosch.diax.divaa.obd2.model.ddos.DDOSwitchData;
import com.bosch.diax.json.JSONArray;
import com.bosch.diax.json.JSONObject;
import com.bosch.diax.obd2.iso15031.Mode2Impl;
import com.bosch.diax.obd2.iso15031.Mode5Impl;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.impl.CllHelper;
import com.bosch.diax.pdu.vci.api.Vci;
import com.bosch.diax.pdu.vci.api.obd2scan.Obd2Protocol;
import com.bosch.diax.pdu.vci.api.obd2scan.Obd2ProtocolScanResult;
import com.bosch.diax.pdu.vci.api.obd2scan.Obd2ProtocolScanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EcuAccessObdIIBase {
    private static final Logger logger = LoggerFactory.getLogger(EcuAccessObdIIBase.class);
    /**
     * Opened in the constructor and then used for trouble-code text lookups, Mode 9 PID
     * definitions and for building the Obd2 object after a scan.
     */
    Obd2DatabaseImpl database;
    public Mode9 mode9;
    Mode1 mode1;
    Mode2Impl mode2;
    Mode8 mode8;
    Obd2 obd2;
    ComLogicalLink comLink;
    /**
     * Holds the Obd2Protocol values parsed from protocolNames; after a successful scan it holds
     * only the detected protocol.
     */
    ArrayList protocols;
    /**
     * Cached PID values; several request methods return empty results while this is null, and
     * requestReadiness fills it in lazily.
     */
    Mode1PidList pidList;
    /**
     * Per-ECU supported info types; requestVin checks these for info type 2 before it reads the
     * VIN.
     */
    ArrayList supportInfo;
    ArrayList infoTypes;
    /**
     * Set by requestDtcs from the freeze frame PID read; freezeFrameDtc holds the code that was
     * found, or null.
     */
    boolean hasFreezeFrameDtc;
    Dtc freezeFrameDtc;
    /**
     * One freeze frame per ECU address, cleared and refilled on every requestFreezeFrame call.
     */
    private HashMap<EcuAddress, FreezeFrameContent> freezeFrameContents = new HashMap<>();
    /**
     * Maps six fixed PID short names to UUID strings, so AvObjects for those PIDs can be tagged
     * with a stable id.
     */
    private HashMap uuidsByName;
    protected final Application application;
    protected Data data;
    private String protocolNames;
    /**
     * Category name per ECU address string; requestSupportedAvs falls back to "OBDII" when an
     * address has no entry.
     */
    private HashMap categories;

    /**
     * Pairs a freeze frame result with the trouble code stored in it; the constructor needs
     * result.freezeFrameData to be non-null, which requestFreezeFrame checks before it creates
     * one.
     */
    static class FreezeFrameContent {
        Mode2FreezeFrameResult result = null;
        Dtc dtc = null;

        public FreezeFrameContent(Mode2FreezeFrameResult freezeFrameResult) {
            result = freezeFrameResult;
            dtc = new Dtc(result.freezeFrameData.dtc);
        }
    }

    /**
     * Result of requestVin: vin stays null when the VIN was not read, even if vinSupported is true
     * because the read failed.
     */
    public static class VinData {
        public String vin;
        public boolean vinSupported;

        public VinData(String vin, boolean vinSupported) {
            this.vin = vin;
            this.vinSupported = vinSupported;
        }
    }

    /**
     * Opens the database before anything else, so an Obd2Exception from open() stops construction
     * before any protocol is parsed.
     */
    public EcuAccessObdIIBase(BasicApplication application, Obd2DatabaseImpl obd2Database, String protocols,
            Data data) throws Obd2Exception {
        this.application = application;
        this.data = data;
        this.protocolNames = protocols;
        this.categories = new HashMap();
        this.database = obd2Database;
        database.open();
        uuidsByName = new HashMap();
        // The keys must equal the pidName and short-name values used by the PIDs, because
        // updateStateAvs, requestSupportedAvs and requestAvPid look them up by those names.
        uuidsByName.put("FLI", "0250a9c3-2214-4f05-ab0c-8bc28e8ea44f");
        uuidsByName.put("RPM", "0784e538-a061-4a80-a0b7-078f0286686a");
        uuidsByName.put("VSS", "0238ab35-8664-48ad-a21d-be742e3f7737");
        uuidsByName.put("CLR_DIST", "06c22595-c60b-45f9-8ef0-61a938a8f35e");
        uuidsByName.put("ECT", "0161dcc8-dd8d-4cf4-aca0-62609578d775");
        uuidsByName.put("MIL", "086b9547-b682-4eae-94f5-cde889501882");
        // Runs last because it reads protocolNames, which is assigned above.
        parseProtocols();
    }

    /**
     * Rebuilds the protocol list from protocolNames, which also restores the full list after
     * createComLink has narrowed it to one protocol.
     */
    public final void parseProtocols() {
        // Clearing these cached values makes the methods that depend on them return empty results
        // until they are loaded again.
        supportInfo = null;
        pidList = null;
        infoTypes = null;
        // Entries are trimmed before the enum lookup, so "A, B" and "A,B" give the same list.
        String[] ss = protocolNames.split("\\,");
        protocols = new ArrayList();
        int i = 0;

        int tempLength = ss.length;
        while (i < tempLength) {
            String s = ss[i].trim();

            try {
                Obd2Protocol protocol = Obd2Protocol.valueOf(s);
                protocols.add(protocol);
            } catch (IllegalArgumentException e) {
                // An unknown or empty entry is logged and skipped rather than failing; if every
                // entry is bad the list stays empty and createComLink scans nothing.
                logger.error("Not a valid OBDII protocol: {}", s);
            }

            ++i;
        }

    }

    /**
     * Returns null when no protocol is configured or the scan finds none; otherwise it stores the
     * link, narrows protocols to the detected one and builds obd2 for the request methods.
     */
    public final ComLogicalLink createComLink(Vci vci) throws EcuException, VciException, InterruptedException {
        PM.start("EcuAccessObdIIBase.createCANCLL");

        Obd2ProtocolScanResult scanResult;
        try {
            // The link is cleared first, so the disconnect in the catch block only closes a link
            // that was assigned during this call.
            this.comLink = null;
            Obd2ProtocolScanner obd2ProtocolScanner = vci.getObd2ProtocolScanner();
            scanResult = null;
            // With several candidates the scanner tries them all at once; with exactly one it
            // scans only that one.
            if (this.protocols.size() > 1) {
                logger.isDebugEnabled();
                scanResult = obd2ProtocolScanner.scanProtocols((Obd2Protocol[]) this.protocols
                        .toArray(new Obd2Protocol[this.protocols.size()]));
            } else if (this.protocols.size() == 1) {
                logger.isDebugEnabled();
                scanResult = obd2ProtocolScanner.scanProtocol((Obd2Protocol) this.protocols.get(0));
            }

            if (scanResult != null) {
                // From here on the list has exactly one entry, which is the condition
                // isCanProtocol needs to return true.
                this.protocols.clear();
                this.protocols.add(scanResult.protocolId);
                if (logger.isDebugEnabled()) {
                    this.protocols.get(0);
                }
                this.comLink = scanResult.cll;
                // Every request method that calls obd2 depends on this having run after a
                // successful scan.
                this.obd2 = Obd2Factory.create(scanResult, this.database);
            }

            return this.comLink;
        } catch (VciException e) {
            // Releases any partly set-up link before the VciException is rethrown to the caller.
            this.disconnect();
            throw e;
        } finally {
            PM.stop("EcuAccessObdIIBase.createCANCLL");
        }
    }

    /**
     * Errors from stopping the link are logged and not rethrown; the finally block closes and
     * clears the link in every case, including an InterruptedException.
     */
    public final void disconnect() throws InterruptedException {
        logger.isDebugEnabled();
        if (this.comLink != null) {
            try {
                CllHelper.stopCommunication(this.comLink);
                this.comLink.connect();
            } catch (VciException e) {
                if (logger.isErrorEnabled()) {
                    logger.error(e.getMessage(), e);
                }
            } finally {
                this.comLink.close();
                this.comLink = null;
            }
        }

        logger.isDebugEnabled();
    }

    /**
     * For each of the six named PIDs, it swaps the state's OBDII entry for a fresh AvObject built
     * from the current PID list. Nothing happens while pidList is null.
     */
    public final void updateStateAvs(EcuState ecuState) {
        if (this.pidList != null) {
            Iterator iterator = this.uuidsByName.entrySet().iterator();

            while (iterator.hasNext()) {
                java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
                // Each entry's UUID text is parsed again on every call, and it is the key for the
                // ecuState sets.
                UUID uuid = UUID.fromString((String) entry.getValue());
                HashSet hashSet = ecuState.getAvObjects(uuid);
                String name = (String) entry.getKey();
                if (name != null) {
                    AvObject avObject = null;
                    Iterator avIterator = hashSet.iterator();

                    // Finds the first OBDII AvObject whose short name matches; objects from other
                    // ECU names under the same UUID are left alone.
                    while (avIterator.hasNext()) {
                        AvObject candidate = (AvObject) avIterator.next();
                        if ("OBDII".equals(candidate.ecuName)) {
                            java.lang.String shortName = candidate.name != null ? candidate.name.getShortName() : null;
                            if (name.equals(shortName)) {
                                avObject = candidate;
                                break;
                            }
                        }
                    }

                    // The old entry is removed even when no PID below matches, and in that case
                    // putAvObjects is not called.
                    if (avObject != null) {
                        hashSet.remove(avObject);
                    }

                    // Only the first PID value with this name is used, so when several ECUs report
                    // the same PID only one address ends up in the state.
                    Iterator pidIterator = this.pidList.values.iterator();

                    while (pidIterator.hasNext()) {
                        Mode1PidValue pidValue = (Mode1PidValue) pidIterator.next();
                        if (pidValue.pid.pidName.equals(name)) {
                            Long ktsTextNo = pidValue.pid.ktsTextNo;
                            java.lang.String text;
                            if (ktsTextNo != null) {
                                // Text ids are looked up as "@" followed by the number, for
                                // example ktsTextNo 42 gives the key "@42"; without an id the PID
                                // name is shown.
                                text = application.lookupString("@".concat(String.valueOf(ktsTextNo)));
                            } else {
                                text = name;
                            }

                            AvObject pidAvObject = new AvObject("OBDII", name);
                            pidAvObject.name = new OBDTextValueImpl(name, ktsTextNo, text,
                                    pidValue.pid.unit);
                            pidAvObject.address = pidValue.ecuAddress.toString();
                            DDOPidFormulaData formula = pidValue.pid.formula;
                            if (formula != null) {
                                setFormulaValue(pidAvObject, formula);
                            }

                            pidAvObject.uuid = uuid;
                            hashSet.add(pidAvObject);
                            // Writes the set back under the same UUID, and the break stops after
                            // the first match.
                            ecuState.putAvObjects(uuid, hashSet);
                            break;
                        }
                    }
                }
            }
        }

    }

    /**
     * Sets the AvObject's unit from the formula: a text id of 1 or none means the raw unit string
     * is shown, any other id is looked up as "@"+id.
     */
    private void setFormulaValue(AvObject avObject, DDOPidFormulaData formula) {
        Long formulaUnitKtsId = formula.unitKtsTextNo;
        String unit = formula.unit;
        String unitKtsTextId;
        if (formulaUnitKtsId != null && formulaUnitKtsId.longValue() != 1L) {
            unitKtsTextId = application.lookupString("@".concat(String.valueOf(formulaUnitKtsId)));
        } else {
            unitKtsTextId = unit;
        }

        avObject.unit = new OBDTextValueImpl(null, formulaUnitKtsId, unitKtsTextId, unit);
    }

    /**
     * Returns vin null and vinSupported false unless pidList, mode9 and supportInfo are all set.
     */
    public final VinData requestVin() throws VciException, InterruptedException {
        try {
            PM.start("EcuAccessObdIIBase.requestVin");
            String vin = null;
            boolean vinSupported = false;
            if (this.pidList != null && this.mode9 != null && this.supportInfo != null) {
                Iterator iterator = this.supportInfo.iterator();

                java.util.List<Integer> list;
                while (iterator.hasNext()) {
                    InfoTypeSupport support = (InfoTypeSupport) iterator.next();
                    // The supported ids are copied before sorting, so the caller's support list
                    // keeps its order.
                    list = new ArrayList(support.supportedInfoTypes);
                    Collections.sort(list);
                    Iterator infoTypeIterator = list.iterator();

                    while (true) {
                        if (!infoTypeIterator.hasNext()) {
                            break;
                        }

                        Integer id = (Integer) infoTypeIterator.next();
                        // The break only leaves the inner loop; the remaining ECUs are still
                        // checked, but the flag stays true once any ECU lists info type 2.
                        if (id.intValue() == 2) {
                            vinSupported = true;
                            break;
                        }
                    }
                }

                // readVin runs once, no matter how many ECUs report support.
                if (vinSupported) {
                    try {
                        vin = this.mode9.readVin();
                    } catch (EcuException e) {
                        // A failed read is logged and leaves vin null while vinSupported stays
                        // true, so callers can tell "not supported" from "read failed".
                        logger.error("VIN can not be read", e);
                    }
                }
            }

            return new VinData(vin, vinSupported);
        } finally {
            PM.stop("EcuAccessObdIIBase.requestVin");
        }
    }

    /**
     * Accepts only service "9" with the info-type parameter; anything else, or a null mode9, ends
     * in the RequestException at the bottom.
     */
    public final IEcuAccess.ResultCode requestInUsePerformanceTracking(ServiceObject serviceObject)
            throws RequestException, EcuException, VciException, InterruptedException {
        boolean supported = serviceObject.serviceName.equals("9")
                && serviceObject.paramName.equals(JsonTags.infTypeKey);
        if (supported && this.mode9 != null) {
            PM.start("EcuAccessObdIIBase.requestInUsePerformanceTracking");

            try {
                // A null reply counts as success and leaves serviceObject unchanged.
                List values = this.mode9.readInfoTypeData(serviceObject.dataIdentifier);
                if (values == null) {
                    return IEcuAccess.ResultCode.OK;
                }

                int i = 0;

                while (i < values.size()) {
                    Mode9ListValue listValue = (Mode9ListValue) values.get(i);
                    EcuAddress ecuAddress = listValue.ecuAddress;
                    // Values are grouped by ECU address string; the list is created before
                    // parsing, so an address whose first value is not numeric still gets an empty
                    // list.
                    List list = (List) serviceObject.addressValues.get(ecuAddress.toString());
                    if (list == null) {
                        list = new ArrayList();
                        serviceObject.addressValues.put(ecuAddress.toString(), list);
                    }

                    java.lang.String valueText = listValue.value;

                    try {
                        int number = Integer.parseInt(valueText);
                        list.add(Integer.valueOf(number));
                    } catch (NumberFormatException e) {
                        // stop at the first value that is not a number
                        break;
                    }

                    ++i;
                }

                return IEcuAccess.ResultCode.OK;
            } finally {
                PM.stop("EcuAccessObdIIBase.requestInUsePerformanceTracking");
            }
        }

        throw new RequestException(RequestException.ReqExCode.REQUEST_ERROR,
                "Supported services only: 9");
    }

    /**
     * Builds one AvObject per cached PID value, carrying its per-address name text, unit, optional
     * UUID and address; returns an empty list while pidList is null.
     */
    public final ArrayList requestSupportedAvs() {
        ArrayList result = new ArrayList();
        PM.start("EcuAccessObdIIBase.requestSupportedAvs");

        try {
            if (this.pidList != null) {
                for (int i = 0; i < this.pidList.values.size(); ++i) {
                    Mode1PidValue pidValue = (Mode1PidValue) this.pidList.values.get(i);
                    java.lang.String pidText = pidValue.toString();
                    // The name is the part of toString() before '(', and the call throws
                    // StringIndexOutOfBoundsException if no '(' is present.
                    java.lang.String pidName = pidText.substring(0, pidText.indexOf('('));
                    Long thumbValue = pidValue.pid.ktsTextNo;
                    java.lang.String text;
                    if (thumbValue != null) {
                        text = application.lookupString("@".concat(String.valueOf(thumbValue)));
                    } else {
                        text = pidValue.pid.pidName;
                    }

                    java.lang.String address = pidValue.ecuAddress.toString();
                    // A per-address category overrides the default "OBDII" category.
                    java.lang.String category = (java.lang.String) this.categories.get(address);
                    if (category == null) {
                        category = "OBDII";
                    }

                    AvObject avObject = new AvObject(category, pidName);
                    avObject.name = new OBDTextValueImpl(pidName, thumbValue, text, pidValue.pid.unit);
                    DDOPidFormulaData formula = pidValue.pid.formula;
                    if (formula != null) {
                        this.setFormulaValue(avObject, formula);
                    }

                    // Only the six names in uuidsByName get a UUID; all others keep whatever the
                    // AvObject constructor sets.
                    java.lang.String uuidText = (java.lang.String) this.uuidsByName.get(pidName);
                    if (uuidText != null) {
                        avObject.uuid = UUID.fromString(uuidText);
                    }

                    avObject.address = address;
                    avObject.pid = pidValue.pid.length.intValue();
                    result.add(avObject);
                }
            }
        } finally {
            PM.stop("EcuAccessObdIIBase.requestSupportedAvs");
        }

        return result;
    }

    /**
     * Reads the live value of the one PID named in the queued AvObject and returns one copy of
     * that object per ECU that answered. The result is empty when the name, pidList or mode1 is
     * missing.
     */
    public final ArrayList requestAvPid(QueueEntry queueEntry)
            throws EcuException, VciException, InterruptedException {
        ArrayList object = new ArrayList();
        PM.start("EcuAccessObdIIBase.requestAvPid");

        try {
            AvObject avObject = (AvObject) queueEntry.dataObject;
            String pidByName = null;
            if (avObject.name != null) {
                pidByName = avObject.name.getShortName();
            }

            if (this.pidList != null && this.mode1 != null && pidByName != null) {
                // Filtering by short name can match the same PID on several ECU addresses, and
                // readPidValues reads all of them in one request.
                Mode1PidList pidList = this.pidList.filterByName(new String[]{pidByName});
                if (pidList.values.size() > 0) {
                    pidList = this.mode1.readPidValues(pidList);
                    AvObject requested = (AvObject) queueEntry.dataObject;
                    Iterator iterator = pidList.values.iterator();

                    label154:
                    while (true) {
                        Mode1PidValue pidValue;
                        double value;
                        String address;
                        // The do-while condition only decides whether control goes back through
                        // the outer while; in both cases the next value is taken, so every
                        // returned value is turned into a copy.
                        do {
                            if (!iterator.hasNext()) {
                                break label154;
                            }

                            pidValue = (Mode1PidValue) iterator.next();
                            value = pidValue.value;
                            address = pidValue.ecuAddress.toString();
                            AvObject copy = new AvObject(requested);
                            Long thumbValue = pidValue.pid.ktsTextNo;
                            String thumbText;
                            if (thumbValue != null) {
                                thumbText = application.lookupString("@".concat(String.valueOf(thumbValue)));
                            } else {
                                thumbText = pidByName;
                            }

                            copy.name = new OBDTextValueImpl(pidByName, thumbValue, thumbText,
                                    pidValue.pid.unit);
                            DDOPidFormulaData formula = pidValue.pid.formula;
                            if (formula != null) {
                                this.setFormulaValue(copy, formula);
                            }

                            String uuidText = (String) this.uuidsByName.get(pidByName);
                            if (uuidText != null) {
                                copy.uuid = UUID.fromString(uuidText);
                            }

                            copy.address = address;
                            // Without a value the copy gets a null raw value and the placeholder
                            // display text, so callers can still show a row per ECU.
                            if (pidValue.hasValue) {
                                copy.rawValue = value;
                                DDOSwitchData switchData = pidValue.switchData;
                                // Switch-type PIDs display the switch state text (looked up when
                                // it has a text id) instead of the number.
                                if (switchData != null) {
                                    String switchState = switchData.switchState;
                                    String text = switchData.longName;
                                    Long ktsTextNo = switchData.ktsTextNo;
                                    String switchText = null;
                                    if (ktsTextNo != null) {
                                        switchText = application.lookupString("@".concat(String.valueOf(ktsTextNo)));
                                    } else {
                                        switchText = switchData.switchState;
                                        ktsTextNo = null;
                                    }

                                    copy.displayValue = new OBDTextValueImpl(switchState, ktsTextNo, switchText, text);
                                } else {
                                    // Plain values are shown as Java's double text, for example
                                    // 12.5 shows as "12.5".
                                    copy.displayValue =
                                            new TextValueImpl((String) null, (Long) null, String.valueOf(value));
                                }
                            } else {
                                copy.rawValue = null;
                                copy.displayValue = TextValue.PLACEHOLDER;
                            }

                            object.add(copy);
                        } while (!logger.isDebugEnabled());
                    }
                } else if (pidList.values.size() == 0) {
                    if (logger.isWarnEnabled()) {
                        logger.warn("This vehicle does not support the OBDII value {}", pidByName);
                    }
                } else if (logger.isWarnEnabled()) {
                    logger.warn("No valid value returned for OBDII parameter {}", pidByName);
                }
            }

            return object;
        } finally {
            PM.stop("EcuAccessObdIIBase.requestAvPid");
        }
    }

    /**
     * Collects trouble codes from each applicable mode into DtcObjects, then refreshes the freeze
     * frame DTC flag. Returns an empty list unless comLink, pidList and mode2 are set.
     */
    public final ArrayList requestDtcs()
            throws EcuException, VciException, Obd2Exception, InterruptedException {
        ArrayList result = new ArrayList();
        if (this.comLink != null && this.pidList != null && this.mode2 != null) {
            PM.start("EcuAccessObdIIBase.requestDtcs");

            try {
                List modes;
                // Mode 10 is added only for a CAN protocol; other protocols are asked modes 3 and
                // 7.
                if (this.isCanProtocol()) {
                    modes = new ArrayList(Arrays.asList(new Integer[]{
                            Integer.valueOf(3), Integer.valueOf(7),
                            Integer.valueOf(10)
                    }));
                } else {
                    modes = new ArrayList(Arrays.asList(new Integer[]{
                            Integer.valueOf(3), Integer.valueOf(7)
                    }));
                }

                boolean anyPositiveAnswer = false;
                Iterator iterator = modes.iterator();

                label117:
                while (iterator.hasNext()) {
                    int mode = ((Integer) iterator.next()).intValue();
                    Mode37A mode37A = this.obd2.getMode37A(mode);

                    Mode3DtcList dtcList;
                    try {
                        // A mode that raises EcuException is skipped, so one unsupported mode does
                        // not stop the others.
                        dtcList = mode37A.readPermanentDtcs();
                    } catch (EcuException e) {
                        continue;
                    }

                    Iterator addressIterator = dtcList.resultsByAddress.keySet().iterator();

                    while (true) {
                        while (true) {
                            if (!addressIterator.hasNext()) {
                                continue label117;
                            }

                            EcuAddress ecuAddress = (EcuAddress) addressIterator.next();
                            Mode3DtcResult dtcResult = (Mode3DtcResult) dtcList.resultsByAddress
                                    .get(ecuAddress);
                            java.util.List<Dtc> list = null;
                            // An address with a negative response adds no codes and does not count
                            // as a positive answer.
                            if (dtcResult.negativeResponse == null) {
                                list = dtcResult.dtcs;
                                anyPositiveAnswer = true;
                            }

                            if (list != null) {
                                Iterator dtcIterator = list.iterator();

                                while (dtcIterator.hasNext()) {
                                    Dtc dtc = (Dtc) dtcIterator.next();
                                    DDODtcData dtcData = this.database.lookupDtc(dtc);
                                    // Text numbers default to 0 when the database has no entry, so
                                    // such a code still gets path and kind texts, looked up with
                                    // key "@0".
                                    long kindTextNo = 0L;
                                    long pathTextNo = 0L;
                                    java.lang.String pathIso = null;
                                    java.lang.String kindIso = null;
                                    if (dtcData != null) {
                                        if (dtcData.kindTextNo != null) {
                                            kindTextNo = dtcData.kindTextNo.longValue();
                                        }

                                        if (dtcData.pathTextNo != null) {
                                            pathTextNo = dtcData.pathTextNo.longValue();
                                        }

                                        pathIso = dtcData.pathIso;
                                        kindIso = dtcData.kindIso;
                                    }

                                    java.lang.String code = dtc.toString();
                                    long statusTextNo = 0L;
                                    // The status text depends only on the mode that returned the
                                    // code, so the same code read in mode 3 and mode 7 gives two
                                    // objects with different status.
                                    switch (mode) {
                                        case 3:
                                            statusTextNo = 11021L;
                                            break;
                                        case 7:
                                            statusTextNo = 11022L;
                                            break;
                                        case 10:
                                            statusTextNo = 10473L;
                                            break;
                                        default:
                                    }

                                    DtcObject dtcObject = new DtcObject("OBDII");
                                    dtcObject.source = ecuAddress.toString();
                                    dtcObject.code = code;
                                    // Each of the three texts uses the same "@"+number key as both
                                    // short name and lookup key, with the number kept as the text
                                    // id.
                                    TextValueImpl textValue =
                                            new TextValueImpl("@".concat(String.valueOf(pathTextNo)), Long.valueOf(pathTextNo), this.application.lookupString("@".concat(String.valueOf(pathTextNo))));
                                    TextValueObject textValueObject = new TextValueObject(textValue);
                                    textValueObject.isoDescription = pathIso;
                                    dtcObject.errorPath = textValueObject;
                                    textValue = new TextValueImpl("@".concat(String.valueOf(kindTextNo)), Long.valueOf(kindTextNo), this.application.lookupString("@".concat(String.valueOf(kindTextNo))));
                                    textValueObject = new TextValueObject(textValue);
                                    textValueObject.isoDescription = kindIso;
                                    dtcObject.errorKind = textValueObject;
                                    textValue =
                                            new TextValueImpl("@".concat(String.valueOf(statusTextNo)), Long.valueOf(statusTextNo), this.application.lookupString("@".concat(String.valueOf(statusTextNo))));
                                    textValueObject = new TextValueObject(textValue);
                                    dtcObject.status = textValueObject;
                                    result.add(dtcObject);
                                }
                            }
                        }
                    }
                }

                // The freeze frame read runs before the check below, so hasFreezeFrameDtc is
                // updated even when the method then throws.
                ArrayList freezeFrameIds = this.mode2.readFreezeFrameIds();
                Mode1PidList freezeFramePids = this.mode2.readFreezeFrameData(freezeFrameIds);
                this.hasFreezeFrameDtc = this.readFreezeFrameDtc(freezeFramePids);
                // With no positive answer no code was collected, so throwing loses nothing but
                // turns silence from every mode into an error.
                if (!anyPositiveAnswer) {
                    throw new Obd2Exception("DTC reading is not possible from any of the modes of OBDII");
                }
            } finally {
                PM.stop("EcuAccessObdIIBase.requestDtcs");
            }
        }

        return result;
    }

    /**
     * Re-reads the freeze frames, picks the one for the given address string and returns its
     * values as name/value/unit JSON objects. The array is empty when the address or the stored
     * code does not match.
     */
    public final JSONArray requestFreezeFrame(java.lang.String sDtc, java.lang.String sAddress)
            throws EcuException, VciException, Obd2Exception, InterruptedException {
        JSONArray arr = new JSONArray();
        // The cache is rebuilt on each call, so results from earlier calls never mix in.
        this.freezeFrameContents.clear();

        FreezeFrameContent fc;

        List result = this.mode2.readFreezeFrameDtcs();
        for (Iterator i = result.iterator(); i.hasNext(); ) {
            Mode2FreezeFrameResult freezeFrameResult = (Mode2FreezeFrameResult) i.next();
            // The first usable result per address wins; entries with no data or no values are
            // skipped, which also protects the FreezeFrameContent constructor.
            if (freezeFrameResult != null && !this.freezeFrameContents.containsKey(freezeFrameResult.ecuAddress) &&
                    freezeFrameResult.freezeFrameData != null && freezeFrameResult.freezeFrameData.values != null) {
                this.freezeFrameContents.put(freezeFrameResult.ecuAddress, new FreezeFrameContent(freezeFrameResult));
            }
        }

        EcuAddress ecuAddress = null;
        // Addresses are compared by their string form, because the caller passes the address as
        // text.
        for (EcuAddress address : this.freezeFrameContents.keySet()) {
            if (address.toString().equals(sAddress)) {
                ecuAddress = address;
                break;
            }
        }

        if (ecuAddress != null) {
            fc = this.freezeFrameContents.get(ecuAddress);
            // The frame is returned only if its stored code prints exactly as sDtc; a different
            // code at the same address gives an empty array.
            if (fc.dtc.toString().equals(sDtc)) {
                List values = fc.result.freezeFrameData.values;
                for (int i = 0; i < values.size(); i++) {
                    Mode2FreezeFrameDataValue freezeFrameDataValue = (Mode2FreezeFrameDataValue) values.get(i);
                    JSONObject jsonObject = new JSONObject();
                    // Name and unit are looked up as "@"+text number, and the value is shown as
                    // the frame's own string with no text id.
                    TextValue tvName = new TextValueImpl(freezeFrameDataValue.shortName, Long.valueOf(freezeFrameDataValue.ktsTextNo),
                            this.application.lookupString("@" + freezeFrameDataValue.ktsTextNo));
                    TextValue tvValue = new TextValueImpl(freezeFrameDataValue.valueAsString, null, freezeFrameDataValue.valueAsString);
                    TextValue tvUnit = null;
                    tvUnit = new TextValueImpl(freezeFrameDataValue.unit, Long.valueOf(freezeFrameDataValue.unitKtsTextNo),
                            this.application.lookupString("@" + freezeFrameDataValue.unitKtsTextNo));
                    jsonObject.put("name", TextValueObject.toJson(tvName));
                    jsonObject.put("value", TextValueObject.toJson(tvValue));
                    jsonObject.put("unit", TextValueObject.toJson(tvUnit));
                    arr.list.add(jsonObject);
                }


            }
        }



        return arr;
    }

    /**
     * Lists the ECU address of each supported-PID entry from mode 1; empty unless comLink and
     * pidList are set.
     */
    public final ArrayList requestSystemnames()
            throws EcuException, VciException, Obd2Exception, InterruptedException {
        ArrayList result = new ArrayList();
        if (this.comLink != null && this.pidList != null) {
            PM.start("EcuAccessObdIIBase.requestSystemnames");
            // Uses the mode 1 handler from obd2 here rather than the mode1 field.
            Mode1 mode1 = this.obd2.getMode1();

            try {
                List list = mode1.readSupportedPids();
                if (list != null) {

                    // The loop has an empty body; the update clause adds each entry's ECU address
                    // to the result.
                    for (Iterator iterator = list.iterator(); iterator.hasNext();
                         result.add(((InfoTypeSupport) iterator.next()).ecuAddress)) {
                        ;
                    }
                }
            } finally {
                PM.stop("EcuAccessObdIIBase.requestSystemnames");
            }
        }

        return result;
    }

    /**
     * Returns, per ECU address, a map from PID number 1 and 65 to that ECU's current values for
     * them. The supported-PID info and the PID list are loaded first if pidList is not cached yet.
     */
    public final HashMap requestReadiness()
            throws EcuException, VciException, Obd2Exception, InterruptedException {
        HashMap result = new HashMap();
        PM.start("EcuAccessObdIIBase.requestReadiness");
        // The PID list is built only once; later calls reuse it and its supported-info list.
        if (this.pidList == null) {
            if (this.infoTypes == null) {
                this.infoTypes = this.mode1.readSupportedPids();
            }

            this.pidList = this.mode1.readPidValueList(this.infoTypes);
        }

        // Only PIDs 1 and 65 are kept, and their current values are read only when at least one is
        // supported.
        Mode1PidList freezeFramePids = this.pidList.filterByPids(new int[]{1, 65});
        if (freezeFramePids.values.size() > 0) {
            freezeFramePids = this.mode1.readPidValues(freezeFramePids);
        }

        // Every ECU that reported supported PIDs gets an entry, even if getValues finds nothing
        // for it.
        Iterator iterator = this.infoTypes.iterator();
        while (iterator.hasNext()) {
            EcuAddress ecuAddress = ((InfoTypeSupport) iterator.next()).ecuAddress;
            result.put(ecuAddress, new HashMap());
            List<Mode1PidValue> values1 = freezeFramePids.getValues(ecuAddress, 1);
            ((Map) result.get(ecuAddress)).put(1, values1);
            List<Mode1PidValue> values65 = freezeFramePids.getValues(ecuAddress, 65);
            ((Map) result.get(ecuAddress)).put(65, values65);
        }

        PM.stop("EcuAccessObdIIBase.requestReadiness");
        return result;
    }

    /**
     * True only when exactly one protocol is left and its enum name starts with the
     * CAN_ISO_15765_OBD_II name, so variants sharing that prefix also count.
     */
    private boolean isCanProtocol() {
        if (this.protocols.size() == 1 && ((Obd2Protocol) this.protocols.get(0)).name().startsWith(
                Obd2Protocol.CAN_ISO_15765_OBD_II.name())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Collects every oxygen sensor test result from mode 5, sensor by sensor and test id by
     * ascending id; for a CAN protocol it returns an empty list without asking.
     */
    public final ArrayList requestO2Sensors()
            throws EcuException, VciException, Obd2Exception, InterruptedException {
        ArrayList result = new ArrayList();
        PM.start("EcuAccessObdIIBase.requestO2Sensors");
        if (!this.isCanProtocol()) {
            Mode5 o2sensors = this.obd2.getMode5();
            Map map = o2sensors.readTestDefinitions();

            // Walks every Sensor value and skips sensors with no test definitions in the map.
            for (Mode5Impl.Sensor sensor : Mode5Impl.Sensor.values()) {
                List list = (List) map.get(sensor);
                if (list != null) {
                    Iterator definitionIterator = list.iterator();

                    while (definitionIterator.hasNext()) {
                        InfoTypeSupport support = (InfoTypeSupport) definitionIterator.next();
                        List testIds = new ArrayList(support.supportedInfoTypes);
                        Collections.sort(testIds);
                        Iterator testIdIterator = testIds.iterator();

                        while (testIdIterator.hasNext()) {
                            Integer id = (Integer) testIdIterator.next();
                            // One request per sensor and test id; results from all ECUs are added
                            // in the order they come back.
                            List results = o2sensors.readTestResults(sensor, id.intValue());
                            Iterator resultIterator = results.iterator();

                            while (resultIterator.hasNext()) {
                                Mode5TestValue testValue = (Mode5TestValue) resultIterator.next();
                                logger.isDebugEnabled();
                                result.add(testValue);
                            }
                        }
                    }
                }
            }
        }

        PM.stop("EcuAccessObdIIBase.requestO2Sensors");
        return result;
    }

    /**
     * Reads the supported mode 6 monitor ids, then each monitor's test results, and returns them
     * all in one flat list.
     */
    public final ArrayList requestTestData()
            throws EcuException, VciException, Obd2Exception, InterruptedException {
        ArrayList result = new ArrayList();
        PM.start("EcuAccessObdIIBase.requestTestData");
        Mode6 mode6 = this.obd2.getMode6();
        List list = mode6.readMonitorIds();
        // The raw monitor id reply is turned into the list of supported ids that the loop then
        // reads one by one.
        list = ReadInfoType.collectSupportedInfoTypes((ArrayList) list);
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            Integer id = (Integer) iterator.next();
            List results = mode6.readMonitorTestResults(id.intValue());
            Iterator resultIterator = results.iterator();

            while (resultIterator.hasNext()) {
                Mode6MonitorValue monitorValue = (Mode6MonitorValue) resultIterator.next();
                result.add(monitorValue);
            }
        }

        PM.stop("EcuAccessObdIIBase.requestTestData");
        return result;
    }

    /**
     * Maps each supported Mode 9 info type that has a database definition to the data the vehicle
     * returns for it.
     */
    public final HashMap requestCarInfo()
            throws EcuException, VciException, Obd2Exception, InterruptedException {
        HashMap result = new HashMap();
        PM.start("EcuAccessObdIIBase.requestCarInfo");
        // The Mode 9 handler is fetched once from obd2 and kept for later calls, including
        // requestVin.
        if (this.mode9 == null) {
            this.mode9 = this.obd2.getMode9();
        }

        List list = this.mode9.readInfoTypeIds();
        List supportedIds = ReadInfoType.collectSupportedInfoTypes((ArrayList) list);
        // Ids with no database definition are skipped, as are ids whose read returns null.
        Map map = this.database.readMode9Pids();
        Iterator iterator = supportedIds.iterator();

        while (iterator.hasNext()) {
            Integer id = (Integer) iterator.next();
            PIDListElementMode9 pidElement = (PIDListElementMode9) map.get(id);
            if (pidElement != null) {
                // byteValue keeps only the low eight bits, so ids above 127 become negative, for
                // example 130 becomes -126.
                ArrayList values = this.mode9.readInfoTypeData(id.byteValue());
                if (values != null) {
                    result.put(pidElement, values);
                }
            }
        }

        PM.stop("EcuAccessObdIIBase.requestCarInfo");
        return result;
    }

    /**
     * Looks for a trouble code in freeze frame PID 2 and stores it in freezeFrameDtc; returns
     * whether one was found.
     */
    private boolean readFreezeFrameDtc(Mode1PidList list) throws EcuException, VciException, InterruptedException {
        boolean found = false;
        // Reset first, so a read that finds nothing leaves no code from an earlier call.
        this.freezeFrameDtc = null;
        if (list != null) {
            Mode1PidList pidlist;
            pidlist = list.filterByPids(new int[]{
                    2
            });
            if (pidlist.values.size() > 0) {
                pidlist = this.mode2.readFreezeFrameValues(pidlist);
                Iterator iterator = pidlist.values.iterator();


                while (iterator.hasNext()) {
                    Double value = ((Mode1PidValue) iterator.next()).value;
                    int i = value.intValue();
                    // The first value whose integer part is above zero becomes the code, for
                    // example 258.0 gives new Dtc(258); zero means that ECU has no freeze frame
                    // code.
                    if (i > 0) {
                        found = true;
                        this.freezeFrameDtc = new Dtc(i);
                        break;
                    }
                }
            }
        }

        return found;
    }


}
