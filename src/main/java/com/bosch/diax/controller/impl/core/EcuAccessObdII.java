/*
 * Serves OBD-II diagnostic requests for a single ECU entry named "OBDII", on top of the request
 * methods inherited from EcuAccessObdIIBase. executeWithVci opens the communication link and reads
 * the mode 9 info type ids and the mode 1 supported PIDs, caching them in inherited fields. The
 * later queue handlers call base-class request methods and turn the answers into JSONObject trees
 * with uplink and link paths built by Url.buildPath. They hand the trees to data.storeResult, or
 * return them in a DataResult. Each handler catches the device exceptions, logs them, reports them
 * through stateFactory.failJob and returns a ResultCode: VCIERROR for a VciException, and ECUERROR
 * left in place for most other failures. ecuName is assigned only in executeWithVci, and
 * dtcObjects only in loadDtcs, so the DTC and URL handlers depend on those having run first.
 */
package com.bosch.diax.controller.impl.core;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.data.AvObject;
import com.bosch.diax.controller.impl.data.Data;
import com.bosch.diax.controller.impl.data.DtcObject;
import com.bosch.diax.controller.impl.data.MonitoringObject;
import com.bosch.diax.controller.impl.data.ObdIIServiceNameObject;
import com.bosch.diax.controller.impl.data.ReadinessMonitor;
import com.bosch.diax.controller.impl.data.SequenceDataObject;
import com.bosch.diax.controller.impl.data.ServiceObject;
import com.bosch.diax.controller.impl.data.TextValueObject;
import com.bosch.diax.controller.impl.states.StateFactory;
import com.bosch.diax.controller.url.Url;
import com.bosch.diax.divaa.api.TextValue;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.EcuAddress;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.perf.PM;
import com.bosch.diax.divaa.impl.OBDTextValueImpl;
import com.bosch.diax.divaa.obd2.Obd2Exception;
import com.bosch.diax.divaa.obd2.model.ReadInfoType;
import com.bosch.diax.divaa.obd2.db.Obd2DatabaseImpl;
import com.bosch.diax.divaa.obd2.model.data.Mode1PidValue;
import com.bosch.diax.divaa.obd2.model.data.Mode8Actuator;
import com.bosch.diax.divaa.obd2.model.data.Mode8ActuatorStatus;
import com.bosch.diax.divaa.obd2.model.ddos.DDOPid;
import com.bosch.diax.divaa.obd2.model.ddos.DDOSwitchData;
import com.bosch.diax.json.JSONArray;
import com.bosch.diax.json.JSONException;
import com.bosch.diax.json.JSONObject;
import com.bosch.diax.pdu.comlink.api.CllCouldNotCreateException;
import com.bosch.diax.pdu.vci.api.Vci;
import com.bosch.diax.pdu.vci.api.obd2scan.Obd2Protocol;
import com.bosch.diax.serialization.SerializationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *         <p>
 *         Ecu Access for OBD II Ecu.
 *         <p>
 *         Implements the behavior of the OBD-II access.
 * 
 */
public class EcuAccessObdII extends EcuAccessObdIIBase implements IEcuAccess {
    
    private static final Logger logger = LoggerFactory.getLogger(EcuAccessObdII.class);
    
    /**
     * Name used in every URL path and as the shortdesc of the name block; it is assigned "OBDII"
     * in executeWithVci and stays null until then.
     */
    private String ecuName;
    /**
     * Raw list of DtcObject entries last returned by requestDtcs in loadDtcs; executeInit fills it
     * lazily when it is null and searches it by code.
     */
    private ArrayList dtcObjects;
    /**
     * Used for failJob on every caught failure, for reportStatus in setEnabled and for the URL
     * decoder that registers the DTC clear entry.
     */
    private StateFactory stateFactory;

    /**
     * Constructor for the IEcuAccess impl.
     */
    public EcuAccessObdII(final StateFactory stateFactory,
            final Obd2DatabaseImpl database, final String protocols,
            final Data data) throws Obd2Exception {
        // The base class receives the application taken from the state factory, so stateFactory
        // must be non-null; the field is assigned only after the base constructor succeeds, and an
        // Obd2Exception from it aborts construction.
        super(stateFactory.getApplication(), database, protocols, data);
        this.stateFactory = stateFactory;
    }

    /**
     * Connects through the given VCI and primes the OBD caches. ret starts as ECUERROR and becomes
     * OK only when a comm link was created and every mode read finished; a VciException turns it
     * into VCIERROR, and the other caught failures keep ECUERROR after failJob.
     */
    @Override
    public ResultCode executeWithVci(final QueueEntry entry, final Vci vci) {
        ResultCode ret = IEcuAccess.ResultCode.ECUERROR;

        // Set before connecting, so the name is already present for the URL-building handlers even
        // when the connection fails.
        ecuName = "OBDII";

        try {
            // A null link only logs an error: the method returns ECUERROR without calling failJob.
            if (super.createComLink(vci) != null) {
                PM.start("EcuAccessObdIIBase.connect");
                try {
                    // The mode handles are taken from obd2 again on every connect, while
                    // supportInfo and pidList below are read only when they are still null, so a
                    // second connect reuses the earlier scan.
                    mode9 = obd2.getMode9();
                    mode1 = obd2.getMode1();
                    mode2 = obd2.getMode2();
                    mode8 = obd2.getMode8();

                    if (supportInfo == null) {
                        supportInfo = mode9.readInfoTypeIds();
                    }
                    if (pidList == null) {
                        // infoTypes must be read before the PIDs, because readPidValueList takes them as
                        // its argument.
                        infoTypes = mode1.readSupportedPids();
                        pidList = mode1.readPidValueList(infoTypes);
                    }
                } catch (final EcuException e) {
                    // Any device failure during the reads closes the link before rethrowing to the
                    // outer handlers, which fail the job; PM.stop in finally keeps the timing
                    // measurement balanced on both paths.
                    disconnect();
                    throw e;
                } catch (final VciException e) {
                    disconnect();
                    throw e;
                } catch (final Obd2Exception e) {
                    disconnect();
                    throw e;
                } finally {
                    PM.stop("EcuAccessObdIIBase.connect");
                }
                ret = IEcuAccess.ResultCode.OK;
            } else {
                if (logger.isErrorEnabled()) {
                    logger.error("Can not get CLL for OBDII");
                }
            }
        } catch (InterruptedException e) {
            // The outer handlers differ only in the result code: just the VciException case below
            // changes ret.
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
        } catch (Obd2Exception e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
        } catch (VciException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
            ret = IEcuAccess.ResultCode.VCIERROR;
        } catch (EcuException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
        }
        return ret;
    }
    
    
    /**
     * Whether an ECU supports mode 09 (vehicle information); the info types are read here if the
     * connect has not read them.
     */
    public boolean supportPid_Mode09() throws EcuException, VciException, Obd2Exception, InterruptedException {
        // Reads and caches the info type ids itself when the connect did not, so mode9 must
        // already have been set by executeWithVci.
        if (supportInfo == null) {
            supportInfo = mode9.readInfoTypeIds();
        }
        // True when at least one supported info type is decoded from supportInfo; an empty
        // collection gives false.
        return !ReadInfoType.collectSupportedInfoTypes(supportInfo).isEmpty();
    }

    /**
     * Both this and resetState do nothing for OBD-II.
     */
    @Override
    public void isCanProtocol() {
        
    }

    @Override
    public void resetState() {
        
    }

    /**
     * Always drops the current connection first, swallowing an InterruptedException from
     * disconnect. When enabled, it reports the protocol scan order under "obdiiscanorder" as a
     * comma-separated list of enum names; two protocols named X and Y give "X,Y".
     */
    @Override
    public void setEnabled(final boolean enabled) {
        try {
            super.disconnect();
        } catch (InterruptedException e) {
        }
        if (enabled) {
            final List<Obd2Protocol> orderList =  protocols;
            final StringBuffer serviceName = new StringBuffer();
            for (final Obd2Protocol protocol : orderList) {
                serviceName.append(protocol.name());
                serviceName.append(",");
            }
            // Removes the comma appended after the last protocol name.
            serviceName.deleteCharAt(serviceName.length() - 1);
            stateFactory.reportStatus("obdiiscanorder", serviceName.toString());
        }
    }

    @Override
    public void setData(final JSONObject object) {
        final JSONObject jname = new JSONObject();
        jname.put("shortdesc", ecuName);
        jname.put("localdesc", application.lookupString("@" + 15160));
        jname.put("id", Long.valueOf(15160));
        object.put("name", jname);
    }

    /**
     * Reads the requested actual values through requestAvPid and returns them in a DataResult
     * instead of storing them. The result is OK when at least one value came back; an empty list
     * gives NODATAERROR and a failed job.
     */
    @Override
    public DataResult queryData(final QueueEntry entry) {
        boolean eventSet = false;
        final DataResult result = new DataResult();

        try {
            PM.start("EcuAccessObdII:requestAv");
            final List<AvObject> avObjects = super.requestAvPid(entry);
            if (avObjects.size() > 0) {
                final JSONObject stat = result.data;
                // The uplink points to the AV list path of this ECU, the same path mergeData
                // publishes as avlink.
                stat.put("uplink", Url.buildPath("ecu", ecuName, "avs"));
                final JSONArray avarray = new JSONArray();
                for (final AvObject av : avObjects) {
                    // The flag is set before toJson, so the serialized object is produced after
                    // the change.
                    av.modified = true;
                    final JSONObject jstat = av.toJson();
                    avarray.list.add(jstat);

                    // Only the first value is pushed into data, under its short name and, when it
                    // has one, under its uuid string; later values appear only in the JSON array.
                    // With a null name the first setNumber key is null.
                    if (!eventSet) {
                        eventSet = true;
                        data.setNumber(av.name == null ? null : av.name.getShortName(), av.rawValue, true);
                        if (av.uuid != null) {
                            data.setNumber(av.uuid.toString(), av.rawValue, true);
                        }
                    }
                }
                result.resultCode = IEcuAccess.ResultCode.OK;
                // The array is attached after the loop, so the "av" entry holds every value
                // collected.
                stat.put("av", avarray);
            } else {
                result.resultCode = IEcuAccess.ResultCode.NODATAERROR;
                // An empty answer is reported as an unsupported PID through failJob, like a device
                // error.
                final EcuException ecuException = new EcuException("PID is not supported");
                logger.error("ObdAccess handled diaX exception", ecuException);
                stateFactory.failJob(entry, ecuException);
            }
        } catch (final VciException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
            result.resultCode = IEcuAccess.ResultCode.VCIERROR;
        } catch (final EcuException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
        } catch (final InterruptedException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
        } finally {
            PM.stop("EcuAccessObdII:requestAv");
        }
        return result;
    }

    /**
     * Lists the supported AVs under "avs", always stores the object and returns OK whenever
     * requestSupportedAvs returns; no checked exception is handled here.
     */
    @Override
    public ResultCode executeClear(final QueueEntry entry) {
        ResultCode ret = IEcuAccess.ResultCode.ECUERROR;
        final JSONObject statr = new JSONObject();
        statr.put("uplink", Url.buildPath("ecu", ecuName));
        final JSONArray array = new JSONArray();
        statr.put("avs", array);

        {
            // The returned list is cast without a check to List<AvObject>, so an element of
            // another type fails inside the loop.
            for (final AvObject av : (List<AvObject>) super.requestSupportedAvs()) {
                final JSONObject jstat = av.toJson();
                array.list.add(jstat);
            }
            ret = IEcuAccess.ResultCode.OK;
        }
        data.storeResult(entry, statr, null);
        return ret;
    }

    /**
     * Reloads and publishes the DTCs on every call, whereas executeInit loads them only when none
     * are cached.
     */
    @Override
    public ResultCode executeSelect(final QueueEntry entry) {
        return loadDtcs(entry, true);

    }

    /**
     * Dispatches on the service name carried by an ObdIIServiceNameObject: five names go to
     * requestServiceData and "readiness" goes to readReadinessTests. A result is stored only on
     * OK; an unknown name, or a data object of another type, returns NODATAERROR without failJob.
     */
    @Override
    public ResultCode executeSend(final QueueEntry entry) {
        ResultCode ret = IEcuAccess.ResultCode.NODATAERROR;
        if (entry.dataObject instanceof ObdIIServiceNameObject) {
            final String arg = ((ObdIIServiceNameObject) entry.dataObject).serviceName;
            DataResult tmpRes;

            if (arg.equals("systemnames")) {
                tmpRes = requestServiceData(entry, "systemnames");
                ret = tmpRes.resultCode;
                if (ret == IEcuAccess.ResultCode.OK) {
                    data.storeResult(entry, tmpRes.data, null);
                }
            } else if (arg.equals("overview")) {
                tmpRes = requestServiceData(entry, "overview");
                ret = tmpRes.resultCode;
                if (ret == IEcuAccess.ResultCode.OK) {
                    data.storeResult(entry, tmpRes.data, null);
                }
            } else if (arg.equals("o2sensors")) {
                tmpRes = requestServiceData(entry, "o2sensors");
                ret = tmpRes.resultCode;
                if (ret == IEcuAccess.ResultCode.OK) {
                    data.storeResult(entry, tmpRes.data, null);
                }
            } else if (arg.equals("testdata")) {
                tmpRes = requestServiceData(entry, "testdata");
                ret = tmpRes.resultCode;
                if (ret == IEcuAccess.ResultCode.OK) {
                    data.storeResult(entry, tmpRes.data, null);
                }
            } else if (arg.equals("carinfo")) {
                tmpRes = requestServiceData(entry, "carinfo");
                ret = tmpRes.resultCode;
                if (ret == IEcuAccess.ResultCode.OK) {
                    data.storeResult(entry, tmpRes.data, null);
                }
            } else if (arg.equals("readiness")) {
                tmpRes = readReadinessTests(entry);
                ret = tmpRes.resultCode;
                if (ret == IEcuAccess.ResultCode.OK) {
                    data.storeResult(entry, tmpRes.data, null);
                }
            }
        }
        return ret;
    }

    /**
     * Both this and isReady report true unconditionally.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Lets requestInUsePerformanceTracking fill the ServiceObject and choose the result code.
     * serviceObject.toJson() is stored even after a caught failure, so the client receives
     * whatever was filled in before the error.
     */
    @Override
    public ResultCode executeScan(final QueueEntry entry) {
        ResultCode ret = IEcuAccess.ResultCode.ECUERROR;
        // The cast happens before the try, so an entry without a ServiceObject throws
        // ClassCastException to the caller instead of failing the job.
        final ServiceObject serviceObject = (ServiceObject) entry.dataObject;

        try {
            ret = super.requestInUsePerformanceTracking(serviceObject);

        } catch (final EcuException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
        } catch (final VciException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
            ret = IEcuAccess.ResultCode.VCIERROR;
        } catch (final InterruptedException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
        } catch (final RequestException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
        }
        data.storeResult(entry, serviceObject.toJson(), null);
        return ret;
    }

    /**
     * Builds the listing of this ECU's sub-resources: each entry gets a link under ecu/<ecuName>/…
     * and a name block from addNameEntry with a fixed text id. The cleardtc entry has a name but
     * no link.
     */
    @Override
    public void mergeData(final JSONObject result) {
        // The uplink points to the ECU list; setData adds this ECU's own name block before the
        // entries.
        result.put("uplink", Url.buildPath("ecus"));
        setData(result);
        JSONObject json;

        // ---------------------------------------------
        // Write name entry.
        json = new JSONObject();
        // The link paths end in the same service names that executeSend dispatches on
        // ("systemnames", "overview", "o2sensors", "testdata", "carinfo", "readiness").
        json.put("systemnamelink", Url.buildPath("ecu", ecuName, "systemnames"));
        addNameEntry(json, "SYSTEMNAMES", 75530L);
        result.put("systemnames", json);

        // --------------------------------------------
        // Write name entry.
        json = new JSONObject();
        json.put("overviewlink", Url.buildPath("ecu", ecuName, "overview"));
        addNameEntry(json, "OVERVIEW", 4711L);
        result.put("overview", json);

        // ---------------------------------------------
        // Write name entry.
        json = new JSONObject();
        json.put("avlink", Url.buildPath("ecu", ecuName, "avs"));
        addNameEntry(json, "AVS", 27061L);
        result.put("avs", json);

        // ---------------------------------------------
        // Write name entry.
        json = new JSONObject();
        json.put("dtclink", Url.buildPath("ecu", ecuName, "dtcs"));
        addNameEntry(json, "DTC", 60561L);
        result.put("dtc", json);

        // --------------------------------------------
        // Write name entry.
        // Provides the functionality to clear the dtcs
        json = new JSONObject();
        addNameEntry(json, "CLEARDTC", 27064L);
        result.put("cleardtc", json);

        // --------------------------------------------
        // Write name entry.
        // Provides the link to the o2 sensor data.
        json = new JSONObject();
        json.put("o2sensordatalink", Url.buildPath("ecu", ecuName, "o2sensors"));
        addNameEntry(json, "O2SENSORDATA", 27065L);
        result.put("o2sensors", json);

        // --------------------------------------------
        // Write name entry.
        // Provide the field for test data
        json = new JSONObject();
        json.put("testdatalink", Url.buildPath("ecu", ecuName, "testdata"));
        addNameEntry(json, "TESTDATA", 27068L);
        result.put("testdata", json);

        // ---------------------------------------------
        // Write name entry.
        json = new JSONObject();
        json.put("actlink", Url.buildPath("ecu", ecuName, "acts"));
        addNameEntry(json, "ACT", 27067L);
        result.put("acts", json);

        // ---------------------------------------------
        // Write name entry.
        json = new JSONObject();
        json.put("carinfolink", Url.buildPath("ecu", ecuName, "carinfo"));
        addNameEntry(json, "CARINFO", 4708L);
        result.put("carinfo", json);

        // ---------------------------------------------
        // Write name entry.
        json = new JSONObject();
        json.put("readinesslink", Url.buildPath("ecu", ecuName, "readiness"));
        addNameEntry(json, "READINESS", 61770L);
        // The JSON key is "readinesstests", while the link path ends in "readiness", the service
        // name executeSend recognizes.
        result.put("readinesstests", json);

    }

    private void addNameEntry(final JSONObject object, final String str, final long id) {
        final JSONObject jname = new JSONObject();
        jname.put("shortdesc", str);
        jname.put("localdesc", application.lookupString("@" + id));
        jname.put("id", Long.valueOf(id));
        object.put("name", jname);
    }

    /**
     * Finish and test need no work for OBD-II and report OK.
     */
    @Override
    public ResultCode executeFinish(final QueueEntry entry) {
        return IEcuAccess.ResultCode.OK;
    }

    @Override
    public ResultCode executeTest(final QueueEntry entry) {
        return IEcuAccess.ResultCode.OK;
    }

    /**
     * Returns the details of the one DTC whose code equals the entry's label. The DTCs are loaded
     * without publishing only when none are cached. A match gives OK, or the freeze-frame outcome;
     * no match keeps ECUERROR.
     */
    @Override
    public ResultCode executeInit(final QueueEntry entry) {
        ResultCode ret = IEcuAccess.ResultCode.ECUERROR;
        // loadDtcs with publish false returns ECUERROR even when it succeeds, so success is judged
        // by dtcObjects below, not by ret.
        if (null == dtcObjects) {
            ret = loadDtcs(entry, false);
        }
        if (dtcObjects != null) {

            // The label is compared with each DtcObject.code; the break makes the first match the
            // only one used.
            final String dtcLabel = entry.dataObject.label;

            final JSONObject top = new JSONObject();
            top.put("uplink", Url.buildPath("ecu", ecuName, "dtcs"));

            final Iterator<DtcObject> iterator = dtcObjects.iterator();
            while (iterator.hasNext()) {
                final DtcObject dtc = iterator.next();
                if (dtc.code.equals(dtcLabel)) {
                    top.put("link", Url.buildPath("ecu", ecuName, "dtc", dtcLabel));
                    top.put("code", dtcLabel);

                    // Overwrites the shared "dtcs" string with this single DTC's text, while
                    // loadDtcs writes the whole list under the same key.
                    data.setString("dtcs", dtc.toString());

                    // A freeze frame is requested only when the inherited freezeFrameDtc has the
                    // same text as this code; otherwise the match alone gives OK.
                    if (freezeFrameDtc != null && freezeFrameDtc.toString().equals(dtcLabel)) {
                        final String source = dtc.source;
                        try {
                            final JSONArray tmpFrame;
                            tmpFrame = super.requestFreezeFrame(dtcLabel, source);
                            if (tmpFrame.list.size() > 0) {
                                final JSONObject frame = new JSONObject();

                                frame.put("avs", tmpFrame);
                                // Frames accumulate in the cached DtcObject, so each later call
                                // for the same code appends another non-empty frame to its list.
                                dtc.freezeFrames.list.add(frame);
                            }
                            if (dtc.freezeFrames.list.size() > 0) {
                                top.put("freezeframes", dtc.freezeFrames);
                            }
                            // OK is set even when the returned frame was empty, so freezeframes
                            // may then be absent from the output.
                            ret = IEcuAccess.ResultCode.OK;
                        } catch (VciException e) {
                            logger.error("ObdAccess handled diaX exception", e);
                            stateFactory.failJob(entry, e);
                            ret = IEcuAccess.ResultCode.VCIERROR;
                        } catch (EcuException e) {
                            logger.error("ObdAccess handled diaX exception", e);
                            stateFactory.failJob(entry, e);
                        } catch (InterruptedException e) {
                            logger.error("ObdAccess handled diaX exception", e);
                            stateFactory.failJob(entry, e);
                        } catch (Obd2Exception e) {
                            logger.error("ObdAccess handled diaX exception", e);
                            stateFactory.failJob(entry, e);
                        }
                        } else {
                        ret = IEcuAccess.ResultCode.OK;
                    }
                    break;
                }
            }
            // Stored whether or not a match was found, so a missing code yields an object holding
            // only the uplink, together with ECUERROR.
            data.storeResult(entry, top, null);
        }
        return ret;
    }

    @Override
    public ResultCode executeRead(final QueueEntry entry) {
        return IEcuAccess.ResultCode.OK;
    }

    /**
     * Load is not served by this access and always reports ECUERROR; read and check report OK.
     */
    @Override
    public ResultCode executeLoad(final QueueEntry entry) {
        return IEcuAccess.ResultCode.ECUERROR;
    }

    @Override
    public ResultCode executeCheck(final QueueEntry entry) {
        return IEcuAccess.ResultCode.OK;
    }

    /**
     * Lists the mode 8 control tests returned by readControlTestIds under "acts", one entry per
     * actuator with its source address, link, localized name and test id. The result is stored and
     * OK only when the whole list was read.
     */
    @Override
    public ResultCode executeAction(final QueueEntry entry) {
        ResultCode ret = IEcuAccess.ResultCode.ECUERROR;
        final JSONObject statr = new JSONObject();
        statr.put("uplink", Url.buildPath("ecu", ecuName));
        final JSONArray array = new JSONArray();
        statr.put("acts", array);

        try {
            PM.start("EcuAccessObdIIBase.requestActuatorList");
            // mode8 is fetched here if missing, so listing works even when executeWithVci did not
            // reach the mode reads; executeReset, by contrast, requires mode8 to be set already.
            if (mode8 == null) {
                mode8 = obd2.getMode8();
            }
            final List<Mode8Actuator> actuatorList = mode8.readControlTestIds();
            PM.stop("EcuAccessObdIIBase.requestActuatorList");

            for (final Mode8Actuator actuator : actuatorList) {
                final JSONObject jstat = new JSONObject();
                jstat.put("source", actuator.ecuAddress.toString());
                final Number tid = actuator.testId;
                // The link ends in the numeric test id, the decimal form that executeReset parses
                // from the entry's sequenceName.
                jstat.put("link", Url.buildPath("ecu", ecuName, "acts", tid.toString()));

                final long textNo = actuator.ktsTextNo;
                // The name text is looked up by the actuator's ktsTextNo; the TextValueImpl
                // carries only that id and the localized text, with no short name.
                jstat.put("name", TextValueObject.toJson(new TextValueImpl(null, Long.valueOf(textNo), application.lookupString("@" + textNo))));
                jstat.put("tid", Integer.valueOf(tid.intValue()));
                array.list.add(jstat);
            }

            data.storeResult(entry, statr, null);
            ret = IEcuAccess.ResultCode.OK;
        } catch (final EcuException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
        } catch (final VciException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
            ret = IEcuAccess.ResultCode.VCIERROR;
        } catch (final Obd2Exception e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
        } catch (final InterruptedException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
        }
        return ret;
    }

    /**
     * Reads the result of one mode 8 control test and stores one status line for each responding
     * ECU address. The test id comes from the entry's SequenceDataObject. A null id returns
     * ECUERROR with nothing stored.
     */
    @Override
    public ResultCode executeReset(final QueueEntry entry) {
        ResultCode ret = IEcuAccess.ResultCode.ECUERROR;
        final JSONObject statr = new JSONObject();
        statr.put("uplink", Url.buildPath("ecu", ecuName, "acts"));
        final JSONArray array = new JSONArray();
        statr.put("status", array);
        final String actid = ((SequenceDataObject) entry.dataObject).sequenceName;

        if (actid != null) {
            try {
                // The id must be a decimal integer; sequenceName "12" reads the result of test 12.
                final int value = Integer.parseInt(actid);
                PM.start("EcuAccessObdIIBase.requestActuator");
                final Map<EcuAddress, Mode8ActuatorStatus> statusMap = mode8.readControlTestResult(value);
                PM.stop("EcuAccessObdIIBase.requestActuator");

                final Set<Map.Entry<EcuAddress, Mode8ActuatorStatus>> set = statusMap.entrySet();
                for (final Map.Entry<EcuAddress, Mode8ActuatorStatus> entree : set) {
                    final JSONObject jstat = new JSONObject();
                    final Mode8ActuatorStatus status = entree.getValue();
                    final Number tid = status.testId;
                    long textNumber = 0L;
                    final Mode8ActuatorStatus.Status mode8Status = status.status;
                    // Each status is mapped to a fixed text id for localization; a status without
                    // a case leaves textNumber at 0, which is then looked up as "@0".
                    switch (mode8Status) {
                        case UNKOWN:
                            textNumber = 5984L; 
                            break;
                        case STARTED:
                            textNumber = 81220L;
                            break;
                        case PRECONDITION_FAILED:
                            textNumber = 82505L; 
                            break;
                        case NEG_RESP:
                            textNumber = 81496L; 
                            break;
                        case MANUFACTURER_SPECIFIC:
                            textNumber = 27058L;
                            break;
                        case SERVICE_NOT_SUPPORTED:
                            textNumber = 81100L; 
                            break;
                        default:
                            break;
                    }
                    final Integer manufacturerStatus = status.manufacturerSpecificStatus;
                    TextValueImpl textValue;
                    // When the ECU sent a manufacturer-specific status code, an OBDTextValueImpl
                    // carries its decimal string next to the text; otherwise a plain TextValueImpl
                    // is used.
                    if (manufacturerStatus != null) {
                        textValue = new OBDTextValueImpl(null, Long.valueOf(textNumber), application.lookupString("@" + textNumber), manufacturerStatus.toString());
                    } else {
                        textValue = new TextValueImpl(null, Long.valueOf(textNumber), application.lookupString("@" + textNumber));
                    }

                    final EcuAddress ecuAddress = entree.getKey();
                    jstat.put("source", ecuAddress.toString());
                    // tid is taken from each status record, not from the requested id.
                    jstat.put("tid", Integer.valueOf(tid.intValue()));
                    jstat.put("value", TextValueObject.toJson(textValue));
                    array.list.add(jstat);
                }
                data.storeResult(entry, statr, null);
                ret = IEcuAccess.ResultCode.OK;

            } catch (final EcuException e) {
                logger.error("ObdAccess handled diaX exception", e);
                stateFactory.failJob(entry, e);
            } catch (final VciException e) {
                logger.error("ObdAccess handled diaX exception", e);
                stateFactory.failJob(entry, e);
                ret = IEcuAccess.ResultCode.VCIERROR;
            } catch (final InterruptedException e) {
                logger.error("ObdAccess handled diaX exception", e);
                stateFactory.failJob(entry, e);
            }
        }
        return ret;
    }

    /**
     * Clears the DTCs through mode 4 and stores "ok" or "nok" under "result"; without a comm link
     * or a cached pidList no clear is attempted and "nok" is stored.
     */
    @Override
    public ResultCode executeAbort(final QueueEntry entry) {
        ResultCode ret = IEcuAccess.ResultCode.ECUERROR;
        boolean value = false;

        try {
            final JSONObject tmp = new JSONObject();
            tmp.put("uplink", Url.buildPath("ecu", ecuName, "dtcs"));
            // Short-circuit order matters: clearDtcs is called only when comLink and
            // pidList are both set.
            value = (comLink != null) && (pidList != null) && (obd2.getMode4().clearDtcs());

            // Both branches return OK, so a caller must read the stored result to learn whether
            // the clear took place.
            if (value) {
                tmp.put("result", "ok");
                ret = IEcuAccess.ResultCode.OK;
            } else {
                tmp.put("result", "nok");
                ret = IEcuAccess.ResultCode.OK;
            }
            data.storeResult(entry, tmp, null);

        } catch (final EcuException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
        } catch (final VciException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
            ret = IEcuAccess.ResultCode.VCIERROR;
        } catch (final InterruptedException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
        }
        return ret;
    }

    @Override
    public QueueEntry.EntryType getEntryType() {
        return QueueEntry.EntryType.NONE;
    }

    @Override
    public ResultCode executeSave(final QueueEntry entry) {
        return IEcuAccess.ResultCode.OK;
    }

    /**
     * Reports false regardless of comLink; isInitialized and isAborted likewise return constant
     * false.
     */
    @Override
    public boolean isConnected() {
        return false;
    }

    /**
     * Always fails the job with a REQUEST_ERROR RequestException and returns a DataResult with
     * nothing filled in.
     */
    @Override
    public DataResult readData(final QueueEntry entry) {
        final DataResult ret = new DataResult();
        stateFactory.failJob(entry, new RequestException(RequestException.ReqExCode.REQUEST_ERROR,
                "Not implemented yet"));
        return ret;
    }

    @Override
    public void setResultJson(final JSONObject object) {
    }

    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public void addData(final JSONObject object) {

    }

    /**
     * Returns the list of ecu access parameters.
     * @return the list of parameters
     */
    @Override
    public List<Object> getParams() {
        return PinSettings.EMPTY_LIST;
    }

    @Override
    public void putData(final JSONObject object) {

    }

    @Override
    public boolean isAborted() {
        return false;
    }

    @Override
    public ResultCode finish() {
        return IEcuAccess.ResultCode.OK;
    }

    @Override
    public ResultCode executeCancel(final QueueEntry entry) {
        return IEcuAccess.ResultCode.OK;
    }

    @Override
    public DiscoveryState getDiscoveryState() {
        // Discovery state is constant, so this ECU is always listed as AVAILABLE.
        return IEcuAccess.DiscoveryState.AVAILABLE;
    }

    @Override
    public JSONArray getResultArray() {
        // Callers receive null, not an empty array.
        return null;
    }

    @Override
    public TextValueImpl getTextValue() {
        // Fixed identity: short name and text "OBDII" with id 15160, the same id setData uses for
        // localdesc.
        return new TextValueImpl("OBDII", Long.valueOf(15160L), "OBDII");

    }

    @Override
    public void appendResult(final JSONObject object) {

    }

    @Override
    public ResultCode executeWrite(final QueueEntry entry) {
        return IEcuAccess.ResultCode.OK;
    }

    /**
     * Fetches the DTCs into dtcObjects on every call. With publish false it only fills the cache
     * and returns ECUERROR even on success. With publish true and a non-null list it stores the
     * list JSON, registers a DTCSCLEAR queue entry under a random UUID and returns OK.
     */
    private ResultCode loadDtcs(final QueueEntry entry, final boolean publish) {
        ResultCode ret = IEcuAccess.ResultCode.ECUERROR;
        try {
            logger.isDebugEnabled();
            dtcObjects = super.requestDtcs();
            if (dtcObjects != null && publish) {
                final JSONObject statr = new JSONObject();
                statr.put("uplink", Url.buildPath("ecu", ecuName));
                final JSONArray array = new JSONArray();
                statr.put("dtcs", array);
                final StringBuffer dtcText = new StringBuffer();
                // Each DTC's toString is followed by a newline, so two DTCs give two lines with a
                // trailing newline in the "dtcs" string.
                for (final DtcObject dtc : (ArrayList<DtcObject>) dtcObjects) {
                    dtcText.append(dtc.toString());
                    dtcText.append("\n");
                    final JSONObject jdtc = new JSONObject();
                    dtc.writeJson(jdtc);
                    array.list.add(jdtc);
                }
                // register a DTCSCLEAR entry under a new uuid for the client
                final UUID uuid = UUID.randomUUID();
                // The clear entry is built from the current entry; a new uuid is registered on
                // every publishing call, and it is returned as uuidlink so the client can address
                // it through the URL decoder.
                final QueueEntry clearEntry = new QueueEntry(QueueEntry.EntryType.DTCSCLEAR, entry);
                stateFactory.getUrlDecoder().putEntry(uuid, clearEntry);
                statr.put("uuidlink", Url.buildPath(uuid.toString()));
                data.setString("dtcs", dtcText.toString());
                // ffsupported reports the inherited hasFreezeFrameDtc flag as a Boolean.
                statr.put("ffsupported", hasFreezeFrameDtc ? Boolean.TRUE : Boolean.FALSE);
                data.storeResult(entry, statr, null);
                ret = IEcuAccess.ResultCode.OK;
            }
        } catch (VciException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
            ret = IEcuAccess.ResultCode.VCIERROR;
        } catch (EcuException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
        } catch (InterruptedException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
        } catch (JSONException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
        } catch (Obd2Exception e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
        }
        return ret;
    }

    /**
     * Answers the five executeSend services by filling ret.data. The result is OK once the
     * selected branch finishes, and also for an unrecognized name, which leaves data empty. A
     * VciException gives VCIERROR; other failures fail the job without setting resultCode here.
     */
    private IEcuAccess.DataResult requestServiceData(final QueueEntry entry, final String service) {
        final IEcuAccess.DataResult ret = new IEcuAccess.DataResult();
        final JSONObject answer = ret.data;
        // executeSend checks the type before calling, and the object is needed in the overview
        // branch to create InfoObject inner instances.
        final ObdIIServiceNameObject obdIIServiceNameObject = (ObdIIServiceNameObject) entry.dataObject;
        try {
            if ("systemnames".equals(service)) {
                ObdIIServiceNameObject.addSystemNames(super.requestSystemnames(), answer);
            } else if ("overview".equals(service)) {
                final String vin = super.requestVin().vin;
                // The readiness map is keyed by ECU address and then by PID number; PID 1 (monitor
                // status since DTCs cleared) and PID 65, hex 0x41 (monitor status this drive
                // cycle), are the two lists read below.
                final Map<EcuAddress, Map<Integer, List<Mode1PidValue>>> readiness = super.requestReadiness();

                answer.put("uplink", Url.buildPath("ecu", "OBDII"));
                final ObdIIServiceNameObject.OverviewObject overviewObject = new ObdIIServiceNameObject.OverviewObject();
                if (null != vin) {
                    overviewObject.vin = vin;
                }
                for (final EcuAddress ecuAddress : readiness.keySet()) {
                    ObdIIServiceNameObject.InfoObject infoObject = null;
                    final Map<Integer, List<Mode1PidValue>> mapbyecu = readiness.get(ecuAddress);
                    if (mapbyecu != null) {
                        infoObject = obdIIServiceNameObject.new InfoObject(ecuAddress.toString());
                        final List<Mode1PidValue> values1 = mapbyecu.get(Integer.valueOf(1));
                        final List<Mode1PidValue> values2 = mapbyecu.get(Integer.valueOf(65));
                        // The MIL text id depends on getMilSwitchValue: any value above 0 selects
                        // 61990, otherwise 61991. The text field holds the "@" reference string
                        // itself, not a looked-up text.
                        long txtId = ObdIIServiceNameObject.getMilSwitchValue(values1) > 0 ? 61990L : 61991L;
                        final TextValueImpl milTextValue = new TextValueImpl("MIL", Long.valueOf(txtId), "@" + txtId);
                        if (logger.isDebugEnabled()) {
                        }
                        infoObject.mil = new TextValueObject(milTextValue);
                        final int dtccount = ObdIIServiceNameObject.getDtcCount(values1);
                        // A DTC count of -1 is treated as no count, leaving dtcCount at its
                        // InfoObject default.
                        if (dtccount != -1) {
                            infoObject.dtcCount = dtccount;
                        }

                        final ReadinessMonitor readinessMonitor = new ReadinessMonitor();
                        // populateMonitors gets "DIESEL" or "GASOLINE" depending on isDiesel over
                        // the PID 1 values, so the monitor set follows the engine type the ECU
                        // reports.
                        if (ObdIIServiceNameObject.isDiesel(values1)) {
                            readinessMonitor.populateMonitors("DIESEL");
                        } else {
                            readinessMonitor.populateMonitors("GASOLINE");
                        }
                        // For each monitor, the supported and ready names are resolved in the PID
                        // 1 values and the enabled and completed names in the PID 65 values,
                        // adding four readiness pairs per monitor in that order.
                        for (final ReadinessMonitor.ConfigMonitor mon : (List<ReadinessMonitor.ConfigMonitor>) readinessMonitor.monitors) {
                            final List<String> resp = new ArrayList();
                            final List<String> req = new ArrayList();
                            resp.add(mon.supportedSn);
                            resp.add(mon.readySn);
                            req.add(mon.enabledSn);
                            req.add(mon.completedSn);

                            for (final String sn : resp) {
                                final TextValueImpl txt = ObdIIServiceNameObject.getPidTextValue(sn, values1);
                                final ObdIIServiceNameObject.ValueObject v = ObdIIServiceNameObject.getPidValue(sn, values1);

                                infoObject.addReadiness(txt, v);
                            }
                            for (final String sn : req) {
                                final TextValueImpl txt = ObdIIServiceNameObject.getPidTextValue(sn, values2);
                                final ObdIIServiceNameObject.ValueObject v = ObdIIServiceNameObject.getPidValue(sn, values2);

                                infoObject.addReadiness(txt, v);
                            }

                        }
                    }
                    // ECU addresses whose map is null add no InfoObject to the overview.
                    if (infoObject != null) {
                        overviewObject.infos.add(infoObject);
                    }
                }
                answer.put("overview", overviewObject.toJson());
            } else if ("o2sensors".equals(service)) {
                ObdIIServiceNameObject.addSensors(super.requestO2Sensors(), answer);
            } else if ("testdata".equals(service)) {
                ObdIIServiceNameObject.addTestData(super.requestTestData(), answer);
            } else if ("carinfo".equals(service)) {
                // carinfo merges the live car info map with mode 9 data read from the local
                // database; the database read is timed on its own.
                final HashMap info = super.requestCarInfo();
                PM.start("EcuAccessObdIIBase.requestMode9DBData");
                final ArrayList mode9DB = database.readMode9Data();
                PM.stop("EcuAccessObdIIBase.requestMode9DBData");
                ObdIIServiceNameObject.addCarInfo(mode9DB, info, answer);
            }
            ret.resultCode = IEcuAccess.ResultCode.OK;
        } catch (VciException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
            ret.resultCode = IEcuAccess.ResultCode.VCIERROR;
        } catch (EcuException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
        } catch (InterruptedException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
        } catch (Obd2Exception e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
        }
        return ret;
    }

    /**
     * Produces one test entry per ECU and per readiness monitor: supported and since-cleared
     * status from PID 1, enabled and this-cycle status from PID 65. An empty readiness map keeps
     * ECUERROR without failJob; tmpAnwser is the same object as ret.
     */
    private DataResult readReadinessTests(final QueueEntry entry) {
        final DataResult ret = new DataResult();
        ret.resultCode = IEcuAccess.ResultCode.ECUERROR;
        DataResult tmpAnwser = ret;
        try {
            final Map<EcuAddress, Map<Integer, List<Mode1PidValue>>> result = super.requestReadiness();
            if (result.size() > 0) {
                final JSONObject stat = tmpAnwser.data;
                stat.put("uplink", Url.buildPath("ecu", "OBDII"));

                final JSONObject testsObj = new JSONObject();
                final JSONArray testarray = new JSONArray();
                testsObj.put("tests", testarray);

                // A single ReadinessMonitor is shared by all ECUs, and populateMonitors is called
                // on it again for each ECU.
                final ReadinessMonitor readinessMonitor = new ReadinessMonitor();

                final Set<Map.Entry<EcuAddress, Map<Integer, List<Mode1PidValue>>>> set = result.entrySet();
                for (final Map.Entry<EcuAddress, Map<Integer, List<Mode1PidValue>>> entry2 : set) {
                    final Map<Integer, List<Mode1PidValue>> mapbyecu = entry2.getValue();
                    if (mapbyecu != null) {
                        final List<Mode1PidValue> array1 = mapbyecu.get(Integer.valueOf(1));
                        final List<Mode1PidValue> array2 = mapbyecu.get(Integer.valueOf(65));

                        boolean dieselEngine = false;
                        // Diesel is detected only when a PID 1 value named "DIESEL" also has the
                        // string value "DIESEL"; the overview branch uses
                        // ObdIIServiceNameObject.isDiesel instead.
                        for (final Mode1PidValue supported : array1) {
                            if (supported.pid.longName.equals("DIESEL") && "DIESEL".equals(supported.valueAsString)) {
                                dieselEngine = true;
                                break;
                            }
                        }
                        if (dieselEngine) {
                            readinessMonitor.populateMonitors("DIESEL");
                        } else {
                            readinessMonitor.populateMonitors("GASOLINE");
                        }
                        for (final ReadinessMonitor.ConfigMonitor monitor : (List<ReadinessMonitor.ConfigMonitor>) readinessMonitor.monitors) {
                            final MonitoringObject monitoringObject = new MonitoringObject(entry2.getKey().toString());

                            boolean supported = false;
                            boolean enabled = false;
                            final String supportedtmp = monitor.supportedSn;
                            for (final Mode1PidValue supported1 : array1) {
                                if (supportedtmp.equals(supported1.pid.longName)) {
                                    // A value above 0.5 counts as set, so 1.0 means supported and
                                    // 0.0 not; a monitor whose name is absent stays unsupported.
                                    supported = supported1.value > 0.5;
                                    break;
                                }
                            }

                            if (supported) {
                                monitoringObject.present = true;
                            } else {
                                monitoringObject.present = false;
                            }

                            final String readytmp = monitor.readySn;
                            final Map<String, TextValue> tmpReadiness = new HashMap<String, TextValue>();
                            for (final Mode1PidValue ready1 : array1) {

                                final DDOPid pid = ready1.pid;
                                final String readytmp2 = pid.longName;

                                // Only the first PID 1 value with the monitor's ready name is
                                // used: its name text comes from the PID's ktsTextNo, and its
                                // status text from the switch entry that matches its value.
                                if (readytmp.equals(readytmp2)) {
                                    tmpReadiness.put("name", new TextValueImpl(readytmp2, pid.ktsTextNo, readytmp2));
                                    if (findSwitchStatus(pid, ready1) != null) {
                                        final Long status = findSwitchStatus(pid, ready1);
                                        tmpReadiness.put("status", new TextValueImpl(null, status, application.lookupString("@" + status)));
                                    }
                                    break;
                                }
                            }
                            if (tmpReadiness.get("name") != null) {
                                final TextValue mytext = tmpReadiness.get("name");
                                monitoringObject.codeStatus.name = mytext;
                            }
                            if (tmpReadiness.get("status") != null) {
                                final TextValue mytext = tmpReadiness.get("status");
                                monitoringObject.codeStatus.status = mytext;
                            }

                            // Uses the same 0.5 threshold on the PID 65 values and stores the
                            // outcome in the sporadic field, which is emitted as "enabled".
                            enabled = isMonitorEnabled(array2, monitor.enabledSn);
                            if (enabled) {
                                monitoringObject.sporadic = true;
                            } else {
                                monitoringObject.sporadic = false;
                            }

                            // Completion in this driving cycle comes from the PID 65 values;
                            // findPidStatus returns an empty map when the name is absent, leaving
                            // nameStatus unchanged.
                            final HashMap<String, TextValue> tmpNameStatus = findPidStatus(array2, monitor.completedSn);

                            if (tmpNameStatus.get("name") != null) {
                                final TextValue mytext2 = tmpNameStatus.get("name");
                                monitoringObject.nameStatus.name = mytext2;
                            }
                            if (tmpNameStatus.get("status") != null) {
                                final TextValue mytext2 = tmpNameStatus.get("status");
                                monitoringObject.nameStatus.status = mytext2;
                            }

                            // Fields written: source, supported, sincedtccleared from codeStatus,
                            // enabled, and indrivingcycle from nameStatus; each status object is
                            // serialized only when non-null.
                            final JSONObject result1 = new JSONObject();
                            result1.put("source", monitoringObject.source);
                            result1.put("supported", monitoringObject.present ? Boolean.TRUE : Boolean.FALSE);
                            if (monitoringObject.codeStatus != null) {
                                result1.put("sincedtccleared", monitoringObject.codeStatus.toJson());
                            }
                            result1.put("enabled", monitoringObject.sporadic ? Boolean.TRUE : Boolean.FALSE);
                            if (monitoringObject.nameStatus != null) {
                                result1.put("indrivingcycle", monitoringObject.nameStatus.toJson());
                            }
                            testarray.list.add(result1);

                        }
                    }
                }
                stat.put("readinesstests", testsObj);
                tmpAnwser.resultCode = IEcuAccess.ResultCode.OK;
            }
        } catch (VciException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
            tmpAnwser.resultCode = IEcuAccess.ResultCode.VCIERROR;
        } catch (EcuException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
        } catch (InterruptedException e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
        } catch (Obd2Exception e) {
            logger.error("ObdAccess handled diaX exception", e);
            stateFactory.failJob(entry, e);
        }
        return tmpAnwser;
    }

    /**
     * Holds at most two entries for the first value whose longName equals pid: "name" with the
     * PID's text number, and "status" only when findSwitchStatus maps the value to a text. No
     * match returns an empty map, never null.
     */
    private HashMap<String, TextValue> findPidStatus(final List<Mode1PidValue> array, final String pid) {
        final HashMap<String, TextValue> tmp = new HashMap<String, TextValue>();
        for (final Mode1PidValue stat : array) {
            final DDOPid ddoPid = stat.pid;
            final String name = ddoPid.longName;
            if (pid.equals(name)) {
                tmp.put("name", new TextValueImpl(name, ddoPid.ktsTextNo, name));
                if (findSwitchStatus(ddoPid, stat) != null) {
                    final Long status = findSwitchStatus(ddoPid, stat);
                    tmp.put("status", new TextValueImpl(null, status, application.lookupString("@" + status)));
                }
                return tmp;
            }
        }
        return tmp;
    }

    /**
     * The first value with a matching long name decides: 1.0 gives true, 0.0 or 0.4 gives false;
     * with no match the monitor counts as not enabled.
     */
    private static boolean isMonitorEnabled(final List<Mode1PidValue> array, final String pid) {
        for (final Mode1PidValue stat : array) {
            if (pid.equals(stat.pid.longName)) {
                return stat.value > 0.5;
            }
        }
        return false;
    }

    /**
     * Truncates the measured double to int before comparing it with each switch entry, so 1.9
     * matches switch value 1; returns that entry's ktsTextNo, or null when the PID has no switch
     * list or no entry matches.
     */
    private static Long findSwitchStatus(final DDOPid ddoPid, final Mode1PidValue stat) {
        if (ddoPid.supportedValues != null) {
            for (final DDOSwitchData value : ddoPid.supportedValues) {
                if ((int) stat.value == value.value.intValue()) {
                    return value.ktsTextNo;
                }
            }
        }
        return null;
    }
}
