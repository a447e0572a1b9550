/*
 * Opens, starts, stops and closes the communication link to one ECU through a VCI. connect picks
 * candidate protocol infos from the ECU container, and connectProtocol tries them in order. Each
 * attempt creates and connects a fresh link, then starts it either by running the resource's start
 * services through the Zengine or by a helper start call. The first success records the protocol
 * name in the context and returns; candidate failures close the link and move on. disconnect runs
 * end jobs and the protocol's stop services or stop call under a compatibility flag, then closes
 * the link in a finally block.
 */
package com.bosch.diax.divaa.zengine.impl;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.service.DDOServiceCall;
import com.bosch.diax.darth.model.protocol.DDOProtocolInfo;
import com.bosch.diax.darth.model.protocol.dpdu.DDODPduResource;
import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolInfo;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.divaa.zengine.api.ServiceCallInformation;
import com.bosch.diax.pdu.comlink.api.CllCouldNotCreateException;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.ComLogicalLinkState;
import com.bosch.diax.pdu.comlink.api.ConnectConfiguration;
import com.bosch.diax.pdu.comlink.api.EcuConnectionHandler;
import com.bosch.diax.pdu.comlink.impl.CllHelper;
import com.bosch.diax.pdu.vci.api.Vci;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Connection handler that creates and manages the CLL of an ECU.
 */
public class DefaultCllConnectionHandler implements EcuConnectionHandler {
    private Logger logger = LoggerFactory.getLogger(getClass());
    private Vci vci;
    /**
     * Set by connectProtocol for each attempt, and nulled on a failed attempt, after disconnect
     * and by reset. Null means no link is owned, so getState reports offline and disconnect only
     * warns.
     */
    private ComLogicalLink link;
    /**
     * Used to look up services on the variant and create the service calls run as start services
     * and end jobs. It also supplies the context for the compatibility flag and getContext.
     */
    private ZengineServerImpl zengine;
    private EcuContainer ecuContainer;
    /**
     * Receives the connected protocol name and the simple values from start service results.
     */
    private Context context;
    @SuppressWarnings("unused")
    private ProtocolConnectListener listener;

    /**
     * Ctor.
     *
     * @param vci The VCI
     * @param zengine The ZENGINE
     * @param ecuContainer The ECU container
     * @param context The context
     */
    public DefaultCllConnectionHandler(Vci vci, ZengineServerImpl zengine, EcuContainer ecuContainer, Context context) {
        this.vci = vci;
        this.zengine = zengine;
        this.ecuContainer = ecuContainer;
        this.context = context;
    }

    /**
     * With a name, every protocol info with that exact name becomes a candidate and none found is
     * an error. Without a name, only infos whose supported flag is not TRUE are selected, as in
     * discovery, and none found is an error too.
     */
    @Override
    public final void connect(ConnectConfiguration config) throws EcuException, VciException, InterruptedException {
        List<DDOProtocolInfo> protocolInfos = ecuContainer.getProtocolInfos();
        // Passed unchanged to vci.create for every candidate.
        List options = config.options;
        ArrayList<DDOProtocolInfo> candidateProtocols = new ArrayList<DDOProtocolInfo>();
        if (config.name != null) {
            String protocolName = config.name;
            for (DDOProtocolInfo protocolInfo : protocolInfos) {
                // Exact, case-sensitive match. Several infos with the same name are all kept and
                // tried in container order.
                if (protocolInfo.name.equals(protocolName)) {
                    candidateProtocols.add(protocolInfo);
                }
            }
            if (candidateProtocols.isEmpty()) {
                throw new EcuException("Protocol with shortname '"
                        + protocolName // NOPMD - string concatenation is okay
                        + "' could not be found. Connect failed."); // NOPMD - String concat is okay here
            }
        } else {
            for (DDOProtocolInfo protocolInfo : protocolInfos) {
                // only select regular ones if no name is given
                if ((protocolInfo.supported != null) && (protocolInfo.supported.booleanValue() == true)) {
                    continue;
                }
                candidateProtocols.add(protocolInfo);
            }
            if (candidateProtocols.isEmpty()) {
                throw new EcuException("No regular protocol could be found. Connect failed.");
            }

        }
        // A null timeout selects the startCommunication overload without a time limit.
        Long timeout = config.timeout;
        connectProtocol(options, candidateProtocols, timeout);
    }

    /**
     * Tries candidates in list order and stops at the first success. An EcuException from one
     * candidate closes its link and moves to the next, unless it was the last, in which case it is
     * rethrown. A VciException closes the link and is rethrown at once. A failed vci.create is
     * turned into an EcuException outside the inner try, so it leaves immediately without trying
     * further candidates. An empty list returns without creating a link.
     */
    private void connectProtocol(List options, ArrayList<DDOProtocolInfo> candidateProtocols, Long timeout)
            throws EcuException, VciException, InterruptedException {
        Iterator<DDOProtocolInfo> iterator = candidateProtocols.iterator();
        while (iterator.hasNext()) {
            DDOProtocolInfo protocolInfo = iterator.next();
            // An existing link only triggers a warning and is then replaced by the new one.
            if (link != null) {
                logger.warn("Connecting cll although we already own an instance of cll (maybe not disconnected before connecting again?"); // NOPMD - String concat is okay here
            }
            try {
                link = vci.create(protocolInfo, options, context);
            } catch (CllCouldNotCreateException e) {
                throw new EcuException("Could not create the CLL for ECU", e);
            }
            try {
                logger.isDebugEnabled();
                link.connect();

                if (protocolInfo == null) {
                    if (logger.isDebugEnabled()) {
                    }
                } else if (protocolInfo instanceof DDODPduResource) {
                    DDODPduResource dpduRes = (DDODPduResource) protocolInfo;
                    logger.isDebugEnabled();
                    // For a D-PDU resource, a non-empty serviceList takes the place of the generic
                    // start call. Each listed service call runs through the Zengine with its own
                    // arguments and cop type, and the link counts as started only if all of them
                    // pass.
                    List<DDOServiceCall> services = dpduRes.serviceList;
                    if ((services != null) && (services.size() > 0)) {
                        logger.isDebugEnabled();
                        for (DDOServiceCall ddoServiceCall : services) {
                            ServiceCallInformation info = new ServiceCallInformation(ddoServiceCall);
                            Service service = zengine.getEcu().getVariant().getService(info.serviceName);
                            try {
                                EcuResults startCommRes = zengine.createServiceCall(service).executeWithCopType(info.serviceArguments, info.copType);
                                // finally we should check if the result contains any negative results or big amount of data => fail case
                                DRO todo_inspect_results_deep = startCommRes.getFirstData();
                                // A nil first data is taken as no response. It passes only when
                                // the service's param set declares a size of 0 or -2; a missing
                                // configuration, param set or size fails. Example: size 8 with nil
                                // data throws, while size 0 continues to the result check.
                                if (todo_inspect_results_deep == DRO.getNil()) {
                                    // means we most likely did not get a response, so this has to be handled properly somehow
                                    // - the PDU_COMPARAM_SIZE_RESPONSE CPUT won't help here, it is too inflexible
                                    if ((service.getDdoService().configuration == null)
                                            || (service.getDdoService().configuration.paramSet == null)
                                            || (service.getDdoService().configuration.paramSet.size == null)) {
                                        throw new EcuException("No response on service " + service.getName()); // NOPMD // string concat
                                    }
                                    int expectedResponseSize = service.getDdoService().configuration.paramSet.size.intValue();
                                    if ((expectedResponseSize != 0) && (expectedResponseSize != -2)) {
                                        throw new EcuException("No response on service " + service.getName()); // NOPMD // string concat
                                    }
                                }
                                // Any failed result aborts the start, even when the first data was
                                // present.
                                for (EcuResult result : startCommRes) {
                                    if (result.isFailure() == true) {
                                        throw new EcuException("Negative response during execution of startComm services");
                                    }
                                }
                                // Each successful start service copies its first result's simple
                                // values into the context before the next service runs.
                                storeResultsInContext(startCommRes);

                            } catch (EcuException e) {
                                // The EcuException is wrapped into another EcuException, which the
                                // outer catch treats as a candidate failure, so the next protocol
                                // is tried.
                                throw new EcuException("Could not start communication to ECU (service call failed)", e);
                            } catch (Exception caught) {
                                // ZengineException reaches here undeclared from the callees
                                if (!(caught instanceof ZengineException)) {
                                    // Java's precise rethrow lets caught be rethrown here under
                                    // the method's declared exceptions, because only those can
                                    // come from the try block.
                                    throw caught;
                                }
                                final ZengineException e = (ZengineException) caught;
                                // A ZengineException is wrapped the same way, so it too counts as
                                // a candidate failure rather than ending the connect.
                                throw new EcuException("Could not start communication to ECU (service call failed)", e);
                            }
                        }

                    } else {
                        // With no start services, the helper starts communication on the new link,
                        // with the timeout when one is given. A TimeoutException becomes an
                        // EcuException, so the next candidate is tried.
                        ComLogicalLink comLogLink = this.link;
                        if (timeout != null) {
                            try {
                                CllHelper.startCommunication(comLogLink, timeout.longValue());
                            } catch (TimeoutException e) {
                                throw new EcuException("start communication time out ", e);
                            }
                        } else {
                            CllHelper.startCommunication(comLogLink);
                        }
                    }
                } else if (protocolInfo instanceof DDOKtsProtocolInfo) {
                    // KTS protocols are started exactly like a D-PDU resource without start
                    // services.
                    logger.isDebugEnabled();
                    ComLogicalLink comLogLink = this.link;
                    if (timeout != null) {
                        try {
                            CllHelper.startCommunication(comLogLink, timeout.longValue());
                        } catch (TimeoutException e) {
                            throw new EcuException("start communication time out ", e);
                        }
                    } else {
                        CllHelper.startCommunication(comLogLink);
                    }
                } else {
                    // Any other protocol info type counts as a candidate failure like the others,
                    // so later candidates are still tried.
                    throw new EcuException("The protocol info instance is unknown / not implemented");
                }
                logger.isDebugEnabled();
                if (protocolInfo != null) {
                    if (context != null) {
                        // The protocol name is published only after the start step has succeeded.
                        context.variables.put("protocolName", protocolInfo.name);
                    }
                }
                // Returning here ends the loop at the first success and leaves the link field set.
                return;
            } catch (EcuException e) {
                // The failed link is closed and cleared, so the next candidate starts without an
                // owned link.
                this.link.connect();
                this.link.close();
                link = null;
                // Only the last candidate's EcuException leaves the method; those of earlier
                // candidates are dropped.
                if (!iterator.hasNext()) {
                    logger.isDebugEnabled();
                    throw e;
                }
                logger.isDebugEnabled();
            } catch (VciException e) {
                // A VCI failure ends all attempts at once, after the link is closed and cleared.
                this.link.connect();
                this.link.close();
                link = null;
                throw e;
            }
        }

    }

    /**
     * Stores the simple values of the first result's children in the context.
     */
    private void storeResultsInContext(EcuResults results) {
        // Only the first result's data is read, and complex children are skipped. A simple child
        // is stored under its name, and a later child with the same name overwrites an earlier
        // one.
        DRO dro = results.getFirstData();
        for (DRO dro2 : dro.getChildren()) {
            if (!dro2.isComplex()) {
                // A child whose children list is null or empty stores its value; one with, say,
                // two children stores null.
                Object dataOfDRO2 = (dro2.children == null ? 0 : dro2.children.size()) > 0 ? null : dro2.value;
                context.variables.put(dro2.name, dataOfDRO2);
            }
        }
    }

    @Override
    public final void disconnect() throws VciException, InterruptedException {
        if (this.link != null) {
            try {

                // run the end jobs in compatibility mode
                zengine.getContext().variables.put("PI_COMPATIBILITY_M0DE", Boolean.TRUE);
                // The container's service calls run as end jobs before any protocol-specific stop.
                // They go through sendService, which logs service failures, so one failing end job
                // does not stop the rest.
                List<DDOServiceCall> endJobs = ecuContainer.getServiceCalls();
                if ((endJobs != null) && (endJobs.size() > 0)) {
                    for (DDOServiceCall ddoServiceCall : endJobs) {
                        logger.isDebugEnabled();
                        sendService(ddoServiceCall);
                    }
                }

                // The protocol info is taken from the link itself, so teardown matches the
                // protocol that actually connected.
                DDOProtocolInfo protList = this.link.getProtocolInfo();
                if (protList instanceof DDODPduResource) {
                    DDODPduResource protocolInfo = ((DDODPduResource) protList);
                    List<DDOServiceCall> services = protocolInfo.resourceList;
                    // A D-PDU resource with a non-empty resourceList is stopped by sending those
                    // service calls; otherwise the helper stop call is used.
                    if ((services != null) && (services.size() > 0)) {
                        logger.isDebugEnabled();
                        for (DDOServiceCall ddoServiceCall : services) {
                            sendService(ddoServiceCall);
                        }
                    } else {
                        logger.isDebugEnabled();
                        CllHelper.stopCommunication(this.link);
                    }

                } else if (protList instanceof DDOKtsProtocolInfo) {
                    // A KTS checksum, when present, is wrapped as a ByteArray for the stop call;
                    // without one, null is passed.
                    byte[] checksum = ((DDOKtsProtocolInfo) protList).checksum;
                    ByteArray checksumAsByteAray = null;
                    if (checksum != null) {
                        checksumAsByteAray = new ByteArray(checksum);
                    }
                    CllHelper.stopCommunication(this.link, checksumAsByteAray);
                } else {
                    logger.isDebugEnabled();
                    CllHelper.stopCommunication(this.link);
                }
                logger.isDebugEnabled();
                link.connect();
            } catch (Exception e) {
                // EcuException and missing context variables (both reaching here undeclared from
                // the callees) end disconnect quietly; the finally block still closes the link.
                if (e instanceof EcuException || e instanceof Context.ContextVariableNotFoundException) {
                    return;
                }
                // Any other exception propagates after the finally block has run.
                throw e;
            } finally {
                // end of "compatibility mode"
                zengine.getContext().variables.put("PI_COMPATIBILITY_M0DE", Boolean.FALSE);
                // Close and clear happen on every path out of the try, so the handler no longer
                // holds the link once disconnect leaves.
                this.link.close();
                link = null;
            }
        } else {
            // With no link, neither the end jobs nor the compatibility flag are touched.
            logger.warn("Skipped disconnecting CLL because we dont own an instance of cll"); // NOPMD // string concat
        }
    }

    /**
     * Looks up the named service on the variant and runs it with the call's arguments and cop
     * type, discarding the results. An unknown name or a ZengineException is only logged; other
     * exceptions propagate to the caller.
     */
    private void sendService(DDOServiceCall ddoServiceCall) {
        ServiceCallInformation info = new ServiceCallInformation(ddoServiceCall);
        Service service = zengine.getEcu().getVariant().getService(info.serviceName);
        if (service != null) {
            try {
                zengine.createServiceCall(service).executeWithCopType(info.serviceArguments, info.copType);
            } catch (Exception caught) {
                // ZengineException reaches here undeclared from the callees
                if (!(caught instanceof ZengineException)) {
                    throw caught;
                }
                final ZengineException e = (ZengineException) caught;
                if (logger.isErrorEnabled()) {
                    logger.error("Could not send service {}", info.serviceName, e);
                }
            }
        } else {
            if (logger.isErrorEnabled()) {
                logger.error("Could not send service {} - the service does not exist in BaseVariant", info.serviceName);
            }
        }
    }

    @Override
    public final ComLogicalLink getComLogicalLink() {
        return link;
    }

    @Override
    public final void reset() {
        // Disconnects only when a link is owned, logging VCI and interrupt failures instead of
        // throwing them. Every reference is cleared afterwards, so connect and getContext
        // dereference null fields after a reset.
        if (this.link != null) {
            try {
                disconnect();
            } catch (VciException e) {
                if (logger.isErrorEnabled()) {
                    logger.error("Could not auto-disconnect CLL", e);
                }
            } catch (InterruptedException e) {
                if (logger.isErrorEnabled()) {
                    logger.error("Could not auto-disconnect CLL", e);
                }
            }
        }
        vci = null;
        zengine = null;
        ecuContainer = null;
        context = null;
        link = null;
        listener = null;
    }

    @Override
    public final Context getContext() {
        // Returns the Zengine's context, not the context field that connect writes the protocol
        // name into.
        return zengine.getContext();
    }

    @Override
    public final ComLogicalLinkState getState() {
        // Without a link, the state is reported as offline instead of being read from a link.
        if(link != null) {
            return link.getState();
        } else {
            return ComLogicalLinkState.PDU_CLLST_OFFLINE;
        }
    }

}
