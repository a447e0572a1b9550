/*
 * Batches several com objects into one shared load-and-read exchange with the ECU. For each
 * object, addComObject turns its pending calls and its own call into ComControllerService entries.
 * An object that brings a load service not yet registered gets all its services registered as
 * active and starts a loop DRO. A later object bringing an already registered load only appends a
 * loop entry to that service and registers its read service as inactive. Each object with a load
 * also gets a data_pos/length slot in drosByObjectId. perform runs active services, buffers the
 * active read's reply bytes in responseData, and answers each inactive read by slicing that buffer
 * at its slot.
 */
package com.bosch.diax.divaa.impl.comcontroller;

import com.bosch.diax.divaa.api.ComController;
import com.bosch.diax.divaa.api.ComObject;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.util.ComControllerService;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.divaa.zengine.api.ServiceCallInformation;
import com.bosch.diax.divaa.zengine.impl.encoding.Encoders;
import com.bosch.diax.pdu.comlink.api.EcuResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Calls run in the order initialize, addComObject for each object, then perform; finish does
 * nothing, so batch state stays until the next initialize.
 */
public class ComControllerBMW3 implements ComController{

    // Services defining the data that is loaded in chunks
    private static final String SERVICE_AV_LIS_HEADER_LOAD_FILE = "ser_av_2c_f0_x_x_x_xx_x";
    private static final String SERVICE_LIS_HEADER_LOAD_FILE = "ser_2c_01_f303_xx_x_x";
    // Services reading the loaded data
    private static final String SERVICE_AV_LIS_HEADER_RESPONSE = "ser_av_21_f0";
    /**
     * The av read pairs with the av load and the other read with the other load. perform drops 2
     * leading bytes from the av read's reply and 3 from the other read's reply before buffering.
     */
    private static final String SERVICE_LIS_HEADER_RESPONSE = "ser_22_f303";

    private Logger logger = LoggerFactory.getLogger(getClass());
    private DivaaVariantImpl variant;
    /**
     * Every added com object in order; its size gives the n in LOOP_n for interrupted adds.
     */
    private LinkedList processedObjects;
    /**
     * Services that perform runs, in registration order.
     */
    private ArrayList serviceList;
    
    /**
     * Loop entry built by the latest load service in addComObject; it is rebuilt for each load
     * service.
     */
    private DRO loopDro;
    /**
     * Maps a com object identifier to an unnamed DRO holding data_pos, a 1-based start in
     * responseData, and length; perform looks each inactive read's object up here.
     */
    private HashMap drosByObjectId;
    /**
     * Identifiers in insertion order, kept beside the map because HashMap has no order;
     * computeNextDataPos walks this list to find the last stored slot.
     */
    private ArrayList objectIds;
    /**
     * Scratch list describing only the object currently being added.
     */
    private ArrayList pendingServices;
    // used parameter name
    private String lengthParamName = "DATA_LENGTH";
    /**
     * Reply bytes of the last positive active read with its header removed; null until such a
     * reply arrives.
     */
    private ByteArray responseData;
    
    public ComControllerBMW3(DivaaVariantImpl variant) {
        this.variant = variant;
        this.processedObjects = new LinkedList();
        this.serviceList = new ArrayList();
        // used for tracking dro parameters
        // for interruptions must be some id to map, objectId is the best match
        drosByObjectId = new HashMap();
        objectIds = new ArrayList();
        pendingServices = new ArrayList();
    }
    
    @Override
    public final void initialize() {
        // Resets all per-batch state, including lengthParamName, so a switch to LENGTH made in an
        // earlier batch does not carry over.
        serviceList.clear();
        processedObjects.clear();
        drosByObjectId.clear();
        objectIds.clear();
        pendingServices.clear();
        responseData = null;
        loopDro = null;
        lengthParamName = "DATA_LENGTH";

    }

    @Override
    public final void addComObject(ComObject comObject) {
        pendingServices.clear();
        // create service objects using information
        // from pending services
        List pendingCalls = comObject.getPendingCalls();
        
        // Set when this object's pending calls name a load service that is already registered; the
        // object then joins the existing exchange instead of starting its own.
        boolean serviceExecutionInterruption = false;
        // if pending calls received then check if need be interruptated
        if (pendingCalls != null) {
                // a load service is interrupted if a service of the same name is already registered
                if (containsServiceCall(pendingCalls, SERVICE_AV_LIS_HEADER_LOAD_FILE)) {
                    if (hasServiceNamed(SERVICE_AV_LIS_HEADER_LOAD_FILE))
                        serviceExecutionInterruption = true;
                }
   
                if (containsServiceCall(pendingCalls, SERVICE_LIS_HEADER_LOAD_FILE)) {
                     if (hasServiceNamed(SERVICE_LIS_HEADER_LOAD_FILE))
                         serviceExecutionInterruption = true;
                }
                // create pending services from com objects
                Iterator pit = pendingCalls.iterator();
                // Pending calls become services that are not ready, and all of them take the
                // negated interruption flag as isActive, so an interrupted object's services are
                // never sent directly.
                while (pit.hasNext()) {
                    ServiceCallInformation info = (ServiceCallInformation) pit.next();
                    ComControllerService pendingService = new ComControllerService();
                    pendingService.label = info.serviceName;
                    pendingService.response = info.serviceArguments;
                    pendingService.isReady = false;
                    pendingService.isActive = !serviceExecutionInterruption;
                    pendingServices.add(pendingService);
                }
        }
        // The object's own call is appended last and is the only one marked ready; when it is null
        // only the pending calls remain.
        ServiceCallInformation comObjectCallInfo = comObject.getServiceCallInformation();
        // the comObject is ready last
        if (comObjectCallInfo != null) {
                ComControllerService comObjectService = new ComControllerService();
                comObjectService.label = comObjectCallInfo.serviceName;
                comObjectService.response = comObjectCallInfo.serviceArguments;
                comObjectService.isReady = true;
                comObjectService.isActive = !serviceExecutionInterruption;
                pendingServices.add(comObjectService);
        }
        // if service calls are not interrupted
        if (!serviceExecutionInterruption) {
            // Not interrupted: every service is registered as active, and load services also get a
            // loop entry and a buffer slot.
            Iterator sit = pendingServices.iterator();
            while (sit.hasNext()) {
                    ComControllerService pendingService = (ComControllerService) sit.next();
                    String serviceLabel = pendingService.label;
                    // CHECK IF IS INTERRUPTABLE SERVICE!
                    // preparing properties
                    if (SERVICE_AV_LIS_HEADER_LOAD_FILE.equals(serviceLabel) || SERVICE_LIS_HEADER_LOAD_FILE.equals(serviceLabel) ) {
                        // The first entry of a loop is named LOOP_0; interrupted adds number their
                        // entries by processedObjects.size().
                        loopDro = new DRO("LOOP_0");
                        // If the arguments carry a LENGTH descendant, lengthParamName switches to
                        // it for the rest of the batch, so fillLoopParams and later objects read
                        // LENGTH instead of DATA_LENGTH.
                        String lengthParamCandidate = "LENGTH";
                        DRO lengthParam = pendingService.response.findDescendant(lengthParamCandidate);
                        if (!lengthParam.equals(DRO.NIL)) {
                            // overriding default length parameter value
                            lengthParamName = lengthParamCandidate;
                        }
                        // preparing servicecall parameters
                        fillLoopParams(loopDro, pendingService, serviceLabel);
                        // finish service
                        DRO looptemp = loopDro;
                        // fillLoopParams runs before this add, so the new entry is not counted
                        // when it computes POSITION_IN_ANSWER.
                        pendingService.loopDro.addChild(looptemp);
                        // create default buffer dro params
                        DRO defaultDro = new DRO("");
                        // set default position
                        int currentDataPos = 1;
                        // The first slice starts at byte 1 and spans this object's own length
                        // argument; for example, a length of 10 covers bytes 1 to 10 of
                        // responseData.
                        int currentLength = pendingService.response.findDescendant(lengthParamName).getBigInteger().intValue();
                        defaultDro.addChild(new DRO("data_pos", Integer.valueOf(currentDataPos)));
                        defaultDro.addChild(new DRO("length", Integer.valueOf(currentLength)));
                        // Keyed by the com object, not the service, so perform can find the slice
                        // for whichever read service this object registers.
                        drosByObjectId.put(comObject.getIdentifier(), defaultDro);
                        objectIds.add(comObject.getIdentifier());
                    }
                    // Every service, load or not, is registered with this com object.
                    pendingService.comObject = comObject;
                    serviceList.add(pendingService);
            }
        }
        else {
            // Interrupted: load calls are merged into the registered service's loop and are not
            // registered themselves. Read calls are registered inactive. Any other calls are
            // dropped.
            Iterator sit = pendingServices.iterator();
            while (sit.hasNext()) {
                ComControllerService pendingService = (ComControllerService) sit.next();
                String serviceLabel = pendingService.label;
                // CHECK IF IS INTERRUPTABLE SERVICE!
                // check if con object is load file header, one for each objectID
                if (SERVICE_AV_LIS_HEADER_LOAD_FILE.equals(serviceLabel) || SERVICE_LIS_HEADER_LOAD_FILE.equals(serviceLabel) ) {

                    // Index of the first registered service with this label; if it stays -1, no
                    // loop entry or slot is created.
                    int foundeed = -1;
                    // look up the registered service of the same name
                    for (int i = 0; i < serviceList.size(); i++) {
                        // filter by name
                        if (serviceLabel.equals(((ComControllerService) serviceList.get(i)).label)) {
                            foundeed = i;
                            break;
                        }
                    }
                    if (foundeed != -1) {
                        // Numbered by how many objects came before; for example, the third object
                        // added yields LOOP_2.
                        loopDro = new DRO("LOOP_" + processedObjects.size());
                        // positions follow the loop entries of the registered service
                        pendingService.loopDro = ((ComControllerService) serviceList.get(foundeed)).loopDro;
                        // preparing servicecall parameters
                        fillLoopParams(loopDro, pendingService, serviceLabel);
                        // finish service
                        DRO looptemp = loopDro;
                        ((ComControllerService) serviceList.get(foundeed)).loopDro.addChild(looptemp);
                        // Later checks need to know what is data offset

                        DRO defaultDro = new DRO("");
                        // set default position
                        int currentDataPos = computeNextDataPos();
                        // This local shadows the loopDro field and names the registered service's
                        // shared loop, which now includes the entry just added.
                        DRO loopDro = ((ComControllerService) serviceList.get(foundeed)).loopDro;
                        // get children size
                        int position = loopDro.children == null ? 0 :
                        loopDro.children.size();
                        ComControllerService comService = (ComControllerService) serviceList.get(foundeed);

                        // length param of the loop added before the new one
                        DRO bufferParamRecodData = comService.loopDro.getChild(position - 2).getChildByName(lengthParamName);
                        // The new slice starts where the previous one ends. getChild(position - 2)
                        // is used because position - 1 is the entry just appended. For example, a
                        // previous data_pos of 1 (from computeNextDataPos) plus a previous length
                        // of 10 gives data_pos 11.
                        int nextBufferStartAddress = bufferParamRecodData.getBigInteger().intValue();
                        // compute new starting position for buffered data
                        int newCurrentDataPos = currentDataPos + nextBufferStartAddress;
                        // The length of this slice comes from this object's own arguments.
                        int newCurrentLength = pendingService.response.findDescendant(lengthParamName).getBigInteger().intValue();
                        defaultDro.addChild(new DRO("data_pos", Integer.valueOf(newCurrentDataPos)));
                        defaultDro.addChild(new DRO("length", Integer.valueOf(newCurrentLength)));
                        // put new computed offset
                        drosByObjectId.put(comObject.getIdentifier(), defaultDro);
                        objectIds.add(comObject.getIdentifier());
                    }
                }
                // only the read services are registered
                if (SERVICE_AV_LIS_HEADER_RESPONSE.equals(serviceLabel) || SERVICE_LIS_HEADER_RESPONSE.equals(serviceLabel)) {
                    // set comobject
                    pendingService.comObject = comObject;
                    // Registered inactive with this object; perform answers it from responseData
                    // rather than sending it.
                    serviceList.add(pendingService);
                }
            }
        }
        // Counted after the add, so the LOOP_ index for the next interrupted object equals the
        // number of objects before it.
        processedObjects.add(comObject);
    }

    /**
     * Appends one loop entry's request fields to the loopDro parameter (which shadows the field),
     * reading values from the service's arguments. The two loads use different field sets, and any
     * other label adds nothing.
     */
    private void fillLoopParams(DRO loopDro, ComControllerService pendingService, String serviceLabel) {
        ComControllerService comService = pendingService;
        if (SERVICE_AV_LIS_HEADER_LOAD_FILE.equals(serviceLabel)) {
            // A DEFINITION_MODE leaf that holds a value is replaced by a fixed 2; otherwise the
            // descendant is added as found.
            DRO defParam = comService.response.findDescendant("DEFINITION_MODE");
            // a DRO with children has no value of its own
            if (!defParam.equals(DRO.NIL) && ((defParam.children == null ? 0 : defParam.children.size()) > 0 ? null : defParam.value) != null) {
                loopDro.addChild(new DRO("DEFINITION_MODE", Integer.valueOf(2)));
            }
            else {
                // keep default value in case of any
                loopDro.addChild(comService.response.findDescendant("DEFINITION_MODE"));
            }
            // and updating postion in answer accordingly with following formula - counter = currentLoopDro.positionInAnswer + currentLoopDro.Lenght
            int loopDroSize = comService.loopDro.getChildren().size();
            // An empty loop starts at byte 1. Otherwise the entry starts at the last entry's
            // POSITION_IN_ANSWER plus its length, so 1 and 10 give 11.
            if (loopDroSize == 0) {
                loopDro.addChild(new DRO("POSITION_IN_ANSWER", Integer.valueOf(1)));
            }
            else {
                 int position = comService.loopDro.getChild(loopDroSize - 1)
                                .findDescendant("POSITION_IN_ANSWER").getBigInteger().intValue() +
                                 comService.loopDro.getChild(loopDroSize - 1)
                                 .findDescendant(lengthParamName).getBigInteger().intValue();
                 loopDro.addChild(new DRO("POSITION_IN_ANSWER", Integer.valueOf(position)));
             }
            // After POSITION_IN_ANSWER come the length, the record identifier and the record
            // position, in that order.
            loopDro.addChild(comService.response.findDescendant(lengthParamName));
            loopDro.addChild(comService.response.findDescendant("RECORD_COMMON_IDENTIFIER"));
            DRO poInrecod = comService.response.findDescendant("POSITIONIN_RECORD_COM_ID");
            // Same rule as DEFINITION_MODE: a leaf holding a value becomes a fixed 1, otherwise
            // the descendant is added as found.
            if (!poInrecod.equals(DRO.NIL) && ((poInrecod.children == null ? 0 : poInrecod.children.size()) > 0 ? null : poInrecod.value) != null) {
                 loopDro.addChild(new DRO("POSITIONIN_RECORD_COM_ID", Integer.valueOf(1)));
             }
            else {
                loopDro.addChild(comService.response.findDescendant("POSITIONIN_RECORD_COM_ID"));
             }
            comService.response.findDescendant("POSITIONIN_RECORD_COM_ID");
        }
        // The other load copies three arguments and gets no POSITION_IN_ANSWER.
        if (SERVICE_LIS_HEADER_LOAD_FILE.equals(serviceLabel)) {
            loopDro.addChild(comService.response.findDescendant("RECORD_COMMON_IDENTIFIER"));
            loopDro.addChild(comService.response.findDescendant("POSITIONINSOURCE"));
            loopDro.addChild(comService.response.findDescendant(lengthParamName));
        }
    }

    // returns the data position stored for the object id at index (number of stored DROs - 1)
    private int computeNextDataPos() {
        // for first record only
        int currentDataPos = 1;
        int positionIndex = 0;
        // An empty map returns the default of 1. With distinct identifiers, index size - 1 is the
        // last entry in objectIds, so ids A and B stored with data_pos 1 and 11 yield 11.
        if (drosByObjectId.size() > 0)
            for (Iterator it = objectIds.iterator(); it.hasNext(); ) {
                String objectId = (String) it.next();
                if (positionIndex == drosByObjectId.size() - 1) {
                    DRO positionDro = ((DRO) drosByObjectId.get(objectId)).findDescendant("data_pos");
                    // get logical position
                    currentDataPos = positionDro.getBigInteger().intValue();
                }
                positionIndex++;
            }
        return currentDataPos;
    }

    // helper function
    private static boolean containsServiceCall(List pendingCalls, String serviceName) {
        // Linear scan that stops at the first call whose name matches exactly.
        boolean containsServiceCall = false;
        Iterator pit = pendingCalls.iterator();
        while (pit.hasNext()) {
                ServiceCallInformation pendingService = (ServiceCallInformation) pit.next();
                if (pendingService.serviceName.equals(serviceName)) {
                    containsServiceCall = true;
                    break;
                }
        }
        return containsServiceCall;
    }

    @Override
    public final void finish() {
        // nothing to do
    }

    @Override
    public final void perform() throws ZengineException {
        // Runs services in registration order. An active read registered before the inactive reads
        // therefore fills responseData before they slice it.
        for(int i=0 ; i < serviceList.size(); i++) {
            String serviceName = ((ComControllerService)serviceList.get(i)).label;
            Service service = variant.variant.getService(serviceName);
            if (((ComControllerService)serviceList.get(i)).isActive) {
                // no interruption active
                EcuResults results = null;
                DRO dro = ((ComControllerService)serviceList.get(i)).response;
                // load services run with their collected loop DROs
                if (SERVICE_AV_LIS_HEADER_LOAD_FILE.equals(serviceName) || SERVICE_LIS_HEADER_LOAD_FILE.equals(serviceName)) {
                    // A load service sends its collected loop entries instead of its own
                    // arguments, so one request covers every merged object.
                    dro = ((ComControllerService)serviceList.get(i)).loopDro;
                }
                results = service.runWithData(dro);
                EcuResult result = null;
                // Only the first result is inspected.
                if (0 < results.results.size()) {
                    result = results.results.get(0);
                }
                boolean negative;
                if (result != null) {
                    negative = EcuResult.Type.NEGATIVE_RESPONE.equals(result.type) ||
                        EcuResult.Type.INVALID_RESPONSE.equals(result.type);
                }
                else {
                    negative = false;
                }

                // With no result, or a negative or invalid reply, responseData stays as it was and
                // the com object receives no results.
                if (result == null || negative) {
                    logger.isDebugEnabled();
                }
                else {
                    if (SERVICE_AV_LIS_HEADER_RESPONSE.equals(serviceName)) {
                        // Dropping the header leaves responseData starting at the record data, so
                        // data_pos 1 is its first byte.
                        ByteArray valueArr = (result.ecuResponse != null) ? result.ecuResponse.response : null;
                        // remove the UDS header
                        responseData = valueArr.removeBytes(0, 2);
                    }
                    if (SERVICE_LIS_HEADER_RESPONSE.equals(serviceName)) {
                        ByteArray valueArr = (result.ecuResponse != null) ? result.ecuResponse.response : null;
                        // remove the UDS header
                        responseData = valueArr.removeBytes(0, 3);
                    }
                    ((ComControllerService)serviceList.get(i)).comObject.processResults(results);
                }
            }
            else {
                // build the response of the read service from the buffered data
                if (SERVICE_AV_LIS_HEADER_RESPONSE.equals(serviceName)) {
                    // Inactive av read: it looks up the slice stored for its com object; without a
                    // slice the object gets no results.
                    String objId = ((ComControllerService)serviceList.get(i)).comObject.getIdentifier();
                    if (drosByObjectId.containsKey(objId)) {
                        DRO usedDRO = (DRO) drosByObjectId.get(objId);
                        // explicitly 1's based using positions in response message
                        int dataPos = usedDRO.findDescendant("data_pos").getBigInteger().intValue();
                        int dataLen = usedDRO.findDescendant("length").getBigInteger().intValue();
                        // construct mandatory bytes
                        ByteArray payload = new ByteArray();
                        // sid
                        payload.appendByte(0x61);
                        // pid
                        payload.appendByte(0xF0);
                        // With nothing buffered, the payload holds only the two header bytes and
                        // is parsed as is. The copy starts at zero-based dataPos - 1, so data_pos
                        // 11 starts at index 10.
                        if (responseData != null && responseData.length > 0) {
                            payload.appendBytes(responseData.copyOfRange((dataPos - 1), dataLen));
                        }
                        // The built response carries no address and goes through the service's
                        // normal parser, so the com object processes it like a real reply.
                        EcuResult result = service.parseResponse(new EcuResponse(null, payload));
                        // Create EcuResults
                        EcuResults results = new EcuResults();
                        results.results.add(result);
                        ((ComControllerService)serviceList.get(i)).comObject.processResults(results);
                    }
                }
                if (SERVICE_LIS_HEADER_RESPONSE.equals(serviceName)) {
                    String objId = ((ComControllerService) serviceList.get(i)).comObject.getIdentifier();
                    if (drosByObjectId.containsKey(objId)) {
                        DRO usedDRO = (DRO) drosByObjectId.get(objId);
                        // explicitly 1's based using positions in response message
                        int dataPos = usedDRO.findDescendant("data_pos").getBigInteger().intValue();
                        int dataLen = usedDRO.findDescendant("length").getBigInteger().intValue(); // readDataLen
                        // construct mandatory bytes
                        ByteArray payload = new ByteArray();
                        ByteArray requestSnipped = new ByteArray();
                        // Request serialization and fill to service
                        Encoders.encodeRequest(service.getDdoService().request, requestSnipped, null, null);
                        // Only the first three encoded request bytes are used: the sid, adjusted
                        // as below, and the two bytes after it.
                        if (requestSnipped.length >= 3) {
                            // positive response sid is the request sid + 0x40
                            payload.appendByte(0x40 + requestSnipped.byteAt(0));
                            payload.appendByte(requestSnipped.byteAt(1));
                            payload.appendByte(requestSnipped.byteAt(2));
                        }
                        else {
                            // expected preset sid and pid for fault tolerance
                            payload.appendByte(0x62);
                            payload.appendByte(0xF3);
                            payload.appendByte(0x03);
                        }
                        if (responseData != null && responseData.length > 0) {
                            // append only if enough data is buffered
                            if (responseData.length >= ((dataPos + dataLen) - 1)) {
                                // Enough means bytes dataPos through dataPos + dataLen - 1 exist;
                                // for example, data_pos 11 with length 5 needs at least 15
                                // buffered bytes. Otherwise only the header is parsed.
                                payload.appendBytes(responseData.copyOfRange((dataPos - 1), dataLen));
                            }
                        }
                        EcuResult result = service.parseResponse(new EcuResponse(null, payload));
                        // Create EcuResults
                        EcuResults results = new EcuResults();
                        results.results.add(result);
                        ((ComControllerService)serviceList.get(i)).comObject.processResults(results);
                    }
                }
            }
        }
    }

    /**
     * Searches registered services, not pending ones, so it tells whether an earlier object
     * already brought this load.
     */
    private boolean hasServiceNamed(String givenServiceName) {
        boolean foundService = false;
        Iterator sit = serviceList.iterator();
        while (sit.hasNext()) {
            ComControllerService service = (ComControllerService) sit.next();
            String serviceName = service.label;
            if (serviceName.equals(givenServiceName)) {
                foundService = true;
                break;
            }
        }
        return foundService;
    }
}
