/*
 * Reads ECU values through dynamically and statically defined DPIDs, putting ComObjects that ask
 * for the same PID into one group so each value is fetched once. addComObject sorts each object
 * into one of three cases: a dynamic case (PID argument), a static case (DPID argument), or a
 * fallback case handed to a lazily created DefaultComController. For each new dynamic PID it runs
 * a trial definition before grouping it. finish packs the dynamic PIDs into 7-byte DPID slots
 * counting down from 254, sends the definitions, names every DPID under rootDro and may start a
 * streaming call. perform then gets DPID records, either collected into pendingResults by
 * StreamingModeListener or from one start-sending request, and dispatchResults rebuilds a per-PID
 * response for each group. The expected order is to add objects, call finish, call perform
 * repeatedly, and call initialize to stop sending.
 */
package com.bosch.diax.divaa.impl.comcontroller;

import lombok.SneakyThrows;

import com.bosch.diax.darth.model.protocol.dpdu.DDODPduComPrimitiveParamSet;
import com.bosch.diax.darth.model.protocol.dpdu.DDODPduServiceConfiguration;
import com.bosch.diax.divaa.api.ComController;
import com.bosch.diax.divaa.api.ComObject;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.ComObjectGroup;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.util.LengthFromResponseName;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.divaa.zengine.api.ServiceCallControl;
import com.bosch.diax.divaa.zengine.api.ServiceCallInformation;
import com.bosch.diax.divaa.zengine.api.ServiceCallListener;
import com.bosch.diax.divaa.zengine.impl.ParameterException;
import com.bosch.diax.divaa.zengine.impl.ServiceImpl;
import com.bosch.diax.pdu.comlink.api.CopControlData;
import com.bosch.diax.pdu.comlink.api.CopControlDataBuilder;
import com.bosch.diax.pdu.comlink.api.CopType;
import com.bosch.diax.pdu.comlink.api.EcuResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of ComController which reads the PIDs of its ComObjects through dynamically
 * and statically defined DPIDs, using the streaming mode where the start sending service
 * supports it.
 */
public class ComControllerAA implements ComController {


  /**
   * First DPID number: addComObject uses it for each trial definition, and finish gives it to the
   * first packed DPID and counts down from it for each further one.
   */
  private static final Integer INITIAL_DPID = 254;
  private Logger logger = LoggerFactory.getLogger(getClass());
  private DivaaVariantImpl variant;
  private ArrayList<ComObject> objects;
  private ArrayList<ComObject> objectList;
  private ArrayList<ComObjectGroup> groups;

  /**
   * These maps are keyed by the PID DRO for dynamic groups and the DPID DRO for static ones, so
   * lookups depend on DRO equality between a group's first service call and the stored key.
   * lengths holds each dynamic PID's data byte count, dpidNumbers the DPID it is read through,
   * offsets its byte position inside that DPID's data.
   */
  private HashMap<DRO, Integer> lengths;
  private HashMap<DRO, Integer> dpidNumbers;
  private HashMap<DRO, Integer> offsets;
  /**
   * The only map addComObject fills for static DPIDs; finish and dispatchResults use it to tell
   * the two kinds apart.
   */
  private HashMap<DRO, DPID_TYPE> types;

  /**
   * Its children DPID1, DPID2 and so on carry the DPID numbers to read; it is the argument of the
   * start-sending request, and its child count is how many streamed results perform waits for.
   */
  private DRO rootDro;

  /**
   * Handle of the running streaming call, cancelled in initialize.
   */
  private ServiceCallControl streamingControl;
  /**
   * Streamed results keyed by DPID number, written by StreamingModeListener and drained by
   * perform, so a newer result for a DPID replaces one not yet dispatched.
   */
  private final ConcurrentHashMap pendingResults;
  /**
   * Created only when a ComObject has neither a PID nor a DPID argument; each lifecycle call is
   * forwarded to it first.
   */
  private DefaultComController defaultController;

  /**
   * long value in milliseconds.
   */
  private long lastTesterPresentMillis;

  /**
   * Set only in finish when the start-sending service is configured for software streaming; finish
   * and initialize clear it.
   */
  private boolean streaming;

  /**
   * Create ComControllerAA for the given variant.
   *
   * @param v Variant to perform ComControllerAA on.
   */
  public ComControllerAA(DivaaVariantImpl v) {
    this.variant = v;
    objects = new ArrayList<>();
    objectList = new ArrayList<>();
    groups = new ArrayList<>();
    lengths = new HashMap<>();
    dpidNumbers = new HashMap<>();
    offsets = new HashMap<>();
    types = new HashMap<>();
    rootDro = new DRO("ROOT");
    defaultController = null;
    // Starting the timer here means the first tester present goes out once perform runs more than
    // 3000 ms after construction.
    lastTesterPresentMillis = System.currentTimeMillis();
    streaming = false;
    pendingResults = new ConcurrentHashMap<>();
  }

  @Override
  public final void addComObject(ComObject comObject) throws ZengineException {
    if (comObject == null || comObject.getServiceCallInformation() == null) {
      if (logger.isErrorEnabled()) {
        logger.error("ComObject {} could not be registered cause no service call information "
            + "defined", comObject);
      }
      return;
    }
    ServiceCallInformation scInfo = comObject.getServiceCallInformation();
    DRO serviceArguments = scInfo.serviceArguments;
    DRO pidDro = serviceArguments.findDescendant("PID");
    DRO dpidDro = serviceArguments.findDescendant("DPID");
    DPID_TYPE type;
    // A PID argument wins over a DPID argument; objects with neither go to the default controller
    // and never enter the groups here.
    if (!pidDro.equals(DRO.NIL)) {
      type = DPID_TYPE.DYNAMIC_DPID;
    } else if (!dpidDro.equals(DRO.NIL)) {
      type = DPID_TYPE.STATIC_DPID;
    } else {
      if (defaultController == null) {
        defaultController = new DefaultComController(variant);
      }
      defaultController.addComObject(comObject);
      return;
    }
    objects.add(comObject);
    boolean isAddedToGroup = false;
    // Only dynamic objects can join an existing group, since the match needs a non-NIL PID on both
    // sides; so each static object gets its own group, while objects with an equal PID share one
    // read.
    for (ComObjectGroup group : groups) {
      DRO groupPid = null;
      ServiceCallInformation firstServiceCall = group.getFirstServiceCall();
      if (firstServiceCall != null) {
        groupPid = firstServiceCall.serviceArguments.findDescendant("PID");
      }
      if (groupPid != null && !pidDro.equals(DRO.NIL) && !groupPid.equals(DRO.NIL)) {
        if (pidDro.equals(groupPid)) {
          group.addComObject(comObject);
          isAddedToGroup = true;
          if (logger.isDebugEnabled()) {
          }
          break;
        }
      }
    }

    if (!isAddedToGroup) {
      switch (type) {
        case DYNAMIC_DPID:
          // Adds DPID 254 to the object's own argument DRO, so both the trial definition and the
          // object's stored arguments carry it.
          serviceArguments.addChild(new DRO("DPID", INITIAL_DPID));
          // A negative or invalid reply to the trial definition goes straight to the object, which
          // then joins no group and is never read by perform.
          Service service = variant.getService("ser_dynamically_defined_messages");
          EcuResults results = service.runWithData(serviceArguments);
          EcuResult result = null;
          if (0 < results.results.size()) {
            result = results.results.get(0);
          }
          boolean isNegativeResponseReceived = false;
          // result is null when no result came back, and that is not taken as a negative
          // response.
          if (result != null && (EcuResult.Type.NEGATIVE_RESPONE.equals(result.type)
              || EcuResult.Type.INVALID_RESPONSE.equals(result.type))) {
            isNegativeResponseReceived = true;
          }
          if (isNegativeResponseReceived) {
            comObject.processResults(results);
          } else {

            ComObjectGroup newComObjectGroup = new ComObjectGroup();
            newComObjectGroup.addComObject(comObject);
            groups.add(newComObjectGroup);
            if (logger.isDebugEnabled()) {
            }
            types.put(pidDro, type);
            String responseName = comObject.getServiceCallInformation().serviceResponseName;
            // The byte length derived from the response name decides how the PID is packed in
            // finish.
            int length = LengthFromResponseName.getLength(responseName);
            lengths.put(pidDro, length);
          }
          break;

        case STATIC_DPID:
          ComObjectGroup newComObjectGroup1 = new ComObjectGroup();
          newComObjectGroup1.addComObject(comObject);
          groups.add(newComObjectGroup1);
          if (logger.isDebugEnabled()) {
          }
          types.put(dpidDro, type);
          break;

        default:
          break;
      }

    }
  }

  @Override
  @SneakyThrows
  public final void finish() throws EcuException, VciException, ParameterException,
      InterruptedException {
    // Clearing streaming here means the start-sending check at the end always runs, so each finish
    // can start a new streaming call.
    streaming = false;
    pendingResults.clear();
    if (defaultController != null) {
      defaultController.finish();
    }
    if (groups.isEmpty()) {
      return;
    }
    // dpidNo is the DPID being filled, byteOffset the next free data byte in it, dpidEntryNo the
    // index of its DPIDn name in rootDro, and pidNo the index of the next PIDn entry in the
    // pending request.
    Integer dpidNo = INITIAL_DPID;
    int byteOffset = 0;
    int dpidEntryNo = 1;
    int pidNo = 1;
    DRO reqDro = new DRO("ROOT");
    boolean dirty = false;
    Service service = variant.getService("SER_Dynamically_Defined_Messages");
    for (ComObjectGroup group : groups) {
      ServiceCallInformation firstServiceCall = group.getFirstServiceCall();
      DRO groupPidDro = firstServiceCall.serviceArguments.findDescendant("PID");
      DPID_TYPE sType = types.get(groupPidDro);
      if (!groupPidDro.equals(DRO.NIL) && sType != DPID_TYPE.STATIC_DPID) {
        if (logger.isDebugEnabled()) {
        }
        dirty = true;
        // asume 1 Byte formel Id
        int newLength = lengths.get(groupPidDro);
        // A DPID record holds 7 data bytes after its leading DPID byte, matching the 8-byte stride
        // in dispatchResults. Example with lengths 4, 2 and 3: the first two go to DPID 254 at
        // offsets 0 and 4, and the third would end at byte 9. So DPID 254 is sent with PID1 and
        // PID2, and the third starts DPID 253 at offset 0, named DPID2.
        if (byteOffset + newLength > 7) {
          reqDro.addChild(new DRO("DPID", dpidNo));
          service.runWithData(reqDro);
          reqDro = new DRO("ROOT");
          byteOffset = 0;
          dpidNo--;
          pidNo = 1;
          dpidEntryNo++;
        }
        String dpidName = "DPID" + dpidEntryNo;
        // Only the first PID placed in a DPID adds its name; later PIDs in the same DPID find it
        // present.
        if (rootDro.getChildByName(dpidName).equals(DRO.NIL)) {
          rootDro.addChild(new DRO(dpidName, dpidNo));
        }
        dpidNumbers.put(groupPidDro, dpidNo);
        offsets.put(groupPidDro, byteOffset);
        // A PID DRO with children is sent with a null value, otherwise with its own value.
        reqDro.addChild(new DRO("PID" + pidNo,
            (groupPidDro.children == null ? 0 : groupPidDro.children.size()) > 0 ? null :
                groupPidDro.value));
        byteOffset += newLength;
        pidNo++;
      }
    }
    // Sends the last, partly filled definition; the increment moves dpidEntryNo past the last
    // dynamic name, so in the example above static names start at DPID3, and with no dynamic PIDs
    // at DPID1.
    if (dirty) {
      dpidEntryNo++;
      reqDro.addChild(new DRO("DPID", dpidNo));
      service.runWithData(reqDro);
    }
    // Static DPIDs are collected by number, so a later group with the same number replaces an
    // earlier one here and only one name is added for them.
    HashMap<Integer, DRO> sortedDRO = new HashMap<>();
    for (ComObjectGroup group : groups) {
      ServiceCallInformation firstServiceCall = group.getFirstServiceCall();
      DRO groupDpidDro = firstServiceCall.serviceArguments.findDescendant("DPID");
      DPID_TYPE sType = types.get(groupDpidDro);
      if (!groupDpidDro.equals(DRO.NIL) && sType == DPID_TYPE.STATIC_DPID) {
        sortedDRO.put(groupDpidDro.getBigInteger().intValue(), groupDpidDro);
      }
    }
    // Static DPIDs need no offset or length, since dispatchResults passes their whole 8-byte
    // record on.
    for (Map.Entry<Integer, DRO> entry : sortedDRO.entrySet()) {
      String dpidName = "DPID" + dpidEntryNo;
      if (rootDro.getChildByName(dpidName).equals(DRO.NIL)) {
        rootDro.addChild(new DRO(dpidName, entry.getKey()));
      }
      dpidNumbers.put(entry.getValue(), entry.getKey());
      dpidEntryNo++;
    }
    Service startSendingSer = variant.getService("ser_start_sending");
    if (!streaming) {
      boolean isSoftwareStreaming = false;
      if (startSendingSer instanceof ServiceImpl) {
        DDODPduServiceConfiguration serviceConfig = startSendingSer.getDdoService().configuration;
        if (serviceConfig != null) {
          DDODPduComPrimitiveParamSet paramSet = serviceConfig.paramSet;
          if (paramSet != null) {
            // Streaming is used only when the start-sending service is a ServiceImpl whose
            // configured parameter set size is -1; otherwise perform sends one request per cycle.
            if (paramSet.size.intValue() == -1) {
              isSoftwareStreaming = true;
            }
          }
        }
      }
      if (isSoftwareStreaming) {
        ServiceImpl ser = (ServiceImpl) startSendingSer;
        CopType copType = CopType.PDU_COPT_SENDRECV;
        CopControlDataBuilder builder = new CopControlDataBuilder();
        // One send cycle and a receive cycle count of -1, with every reply delivered to
        // StreamingModeListener.onResult.
        builder.numberOfSendCycles = 1;
        builder.numberOfReceiveCycles = -1;
        builder.time = 0;
        CopControlData data = builder.build();
        streaming = true;
        streamingControl = ser.serviceCall.start(copType, data, rootDro,
            new StreamingModeListener());
      }
    }
  }

  @Override
  public final void perform() throws EcuException, VciException, ZengineException,
      InterruptedException {
    if (logger.isDebugEnabled()) {
    }

    if (defaultController != null) {
      defaultController.perform();
    }
    if (groups.isEmpty()) {
      return;
    }
    // TesterPresent
    long millis = 3000;
    // Tester present goes out at most once per 3000 ms and only from perform, so the calling rate
    // bounds how often it is sent.
    if (System.currentTimeMillis() - lastTesterPresentMillis > millis) {
      variant.getService("ser_testerpresent").runWithData((DRO) null);
      lastTesterPresentMillis = System.currentTimeMillis();
    }

    // Streaming mode: wait up to one second for a result per DPID, then dispatch them
    if (streaming) {
      long startMillis = System.currentTimeMillis();

      // Polls every 10 ms until there is one result per DPID name in rootDro or one second has
      // passed; after a timeout, whatever arrived is dispatched and missing DPIDs are skipped for
      // this cycle.
      for (;;) {
        int maxUniqueId = pendingResults.size();
        if (maxUniqueId >= (rootDro.children == null ? 0 : rootDro.children.size())) {
          break;
        }
        if (System.currentTimeMillis() - startMillis >= 1000L) {
          break;
        }
        Thread.sleep(10);
      }
      Collection<EcuResult> results = pendingResults.values();
      for (EcuResult r : results) {
        dispatchResults(r);
      }
      // Clearing makes each cycle dispatch only results received after the previous one.
      pendingResults.clear();
    } else {
      Service startsendserial = variant.getService("ser_start_sending");
      // One request for all DPIDs; only the first result is dispatched, and a negative or invalid
      // reply ends the cycle with no group updated.
      EcuResults results = startsendserial.runWithData(rootDro);
      if (results != null && results.results.size() > 0 && results.results.get(0) != null) {
        boolean isNegativeResponseReceived = false;
        EcuResult singleResult = results.results.get(0);
        if (EcuResult.Type.NEGATIVE_RESPONE.equals(singleResult.type)
            || EcuResult.Type.INVALID_RESPONSE.equals(singleResult.type)) {
          isNegativeResponseReceived = true;
        }
        if (isNegativeResponseReceived) {
          return;
        }
        dispatchResults(results.results.get(0));
      }
    }
  }

  /**
   * Reads the response as 8-byte records whose first byte is a DPID number; each record matching a
   * group's DPID becomes a single-value response, parsed by the matching read service and handed
   * to the group.
   */
  private void dispatchResults(EcuResult results) throws ZengineException {
    ByteArray intermediateResponse = (results.ecuResponse != null) ?
        results.ecuResponse.response : null;
    for (ComObjectGroup group : groups) {
      if (logger.isDebugEnabled()) {
      }
      // Static groups have no PID argument, so they are keyed by their DPID instead.
      DRO pidDRO = group.getFirstServiceCall().serviceArguments.findDescendant("PID");
      if (pidDRO.equals(DRO.NIL)) {
        pidDRO = group.getFirstServiceCall().serviceArguments.findDescendant("DPID");
      }
      int pid = pidDRO.getBigInteger().intValue();
      Integer dpidNum = dpidNumbers.get(pidDRO);
      Integer offset = offsets.get(pidDRO);
      DPID_TYPE sType = types.get(pidDRO);
      for (int i = 0; i < intermediateResponse.length ; i += 8) {
        int dpid = intermediateResponse.byteAt(i);
        if (Integer.valueOf(dpid).equals(dpidNum)) {
          ByteArray responseByteArray = new ByteArray();
          String serviceName;
          // Static records are passed on whole, DPID byte included.
          if (sType == DPID_TYPE.STATIC_DPID) {
            serviceName = "ser_read_data_by_static_dpid";
            for (int j = 0; j < 8; j++) {
              responseByteArray.appendByte(intermediateResponse.byteAt(i + j));
            }
          } else {
            // Example: PID 0x1234 with offset 4 and length 2, in the record at i = 8, gives the
            // fixed byte 0x62, then 0x12 0x34, then the bytes at positions 13 and 14, skipping the
            // record's DPID byte.
            serviceName = "ser_read_data_by_pid";
            responseByteArray.appendByte(0x62);
            responseByteArray.appendByte(pid >> 8 & 0xFF);
            responseByteArray.appendByte(pid & 0xFF);
            for (int j = 0; j < lengths.get(pidDRO); j++) {
              responseByteArray.appendByte(intermediateResponse.byteAt(i + 1 + j + offset));
            }
          }

          Service serv = variant.getService(serviceName);
          EcuResponse ecuResponse = new EcuResponse(null, responseByteArray);
          EcuResult resp = serv.parseResponse(ecuResponse);
          EcuResults res = new EcuResults();
          res.results.add(resp);
          group.processResults(res);
        }
      }
    }
  }

  @Override
  @SneakyThrows
  public final void initialize() throws EcuException, VciException, InterruptedException {
    // Stops dispatching and drops the streaming call and its leftover results before the default
    // controller and the ECU are reset.
    streaming = false;
    if (streamingControl != null) {
      streamingControl.cancel();
    }
    pendingResults.clear();
    if (defaultController != null) {
      defaultController.initialize();
    }
    variant.getService("ser_stop_sending").runWithData((DRO) null);
    variant.getService("SER_Return_To_Normal_Mode").runWithData((DRO) null);
  }

  /**
   * Collects the replies of the streaming call started in finish so that perform can dispatch
   * them.
   */
  public class StreamingModeListener implements ServiceCallListener {

    /**
     * A streaming call ends only when streaming is stopped; nothing is left to do then.
     */
    @Override
    public final void onFinished() {
    }


    /**
     * Private, so only ComControllerAA creates it.
     */
    private StreamingModeListener() {
    }

    @Override
    public final void onStart() {
    }

    /**
     * A reply with no data or no DPID in its data is dropped; otherwise it is stored under its
     * DPID number.
     */
    @Override
    public final void onResult(EcuResult ecuResult) {
      logger.trace("onEcuResult = {}", ecuResult);
      DRO dpidDRO = (ecuResult.data != null ? ecuResult.data : DRO.getNil()).findDescendant
          ("DPID");
      if (!DRO.getNil().equals(dpidDRO)) {
        pendingResults.put(dpidDRO.getBigInteger().intValue(), ecuResult);
      }
    }
  }

  /**
   * Tells whether a group is read through a DPID assigned by finish or through the DPID its object
   * names itself.
   */
  enum DPID_TYPE {
    STATIC_DPID,
    DYNAMIC_DPID
  }
}
