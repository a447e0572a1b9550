/*
 * Runs one ECU service call for a sequence step and chooses its success or failure exit.
 * executeEvent evaluates the configured parameter terms into a PARAMS DRO, runs the service, and
 * judges success by the first result alone. storeResults and storeDro then copy the response
 * values into the engine's shared variable map, under keys built from the event name and the
 * service name. A negative response is reported to the engine, and its info and status texts are
 * stored as well. Null-pointer and Zengine errors are logged and lead to the failure exit, while
 * FunctionException escapes the method.
 */
package com.bosch.diax.flux.event;

import lombok.SneakyThrows;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.darth.model.ecu.service.DDOCStringParam;
import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDOIntegerParam;
import com.bosch.diax.darth.model.ecu.service.DDOService;
import com.bosch.diax.darth.model.protocol.dpdu.DDODPduComPrimitiveParamSet;
import com.bosch.diax.darth.model.protocol.dpdu.DDODPduServiceConfiguration;
import com.bosch.diax.darth.model.sequence.DDOMultipleExitEventData;
import com.bosch.diax.darth.model.sequence.DDOServiceCallEventData;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.NegativeResponseDetails;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.flux.impl.FluxEngineImpl;
import com.bosch.diax.flux.term.TermValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceCallEvent extends BaseFluxEvent {

    private DDOServiceCallEventData eventData = null;

    /**
     * Holds the engine's variable map, which storeResults and storeDro write into. It is
     * reassigned at the start of each executeEvent, so those helpers depend on executeEvent
     * running first.
     */
    private HashMap variables;

    public ServiceCallEvent(final DDOMultipleExitEventData eventData) {
        this.eventData = (DDOServiceCallEventData) eventData;
    }

    @Override
    @SneakyThrows
    public final BaseFluxEvent executeEvent(final FluxEngineImpl fluxEngine) throws FunctionException {
        variables = fluxEngine.getVariables();
        // Stays false unless the first result reports no failure. A missing or empty result list,
        // or a caught error, therefore selects the failure exit.
        boolean isSynchronous = false;
        try {
            Map<String, Object> argMap;
            Service service;
            DRO argsdro;
            // collect argument values
            argMap = fluxEngine.collectValues(eventData.arguments, false);

            // collect paramsdro
            service = fluxEngine.getVariant().getService(eventData.serviceName);
            argsdro = new DRO("PARAMS");
            // Integer parameters pass through BigDecimal to BigInteger, which drops any fraction
            // (a term value of 12.9 is sent as 12). String parameters are sent as text. Any other
            // parameter kind throws FunctionException, which neither catch clause handles.
            for (Map.Entry<DDOComParam, DDOTerm> entry : eventData.parameters.entrySet()) {
                TermValue value = fluxEngine.getTermManager().evaluate(entry.getValue(), fluxEngine, argMap);
                String paramName = ((DDOWithName) entry.getKey()).name;
                DRO arg = null;
                if (entry.getKey() instanceof DDOIntegerParam) {
                    arg = new DRO(paramName, value.toBigDecimal().toBigInteger());
                } else if (entry.getKey() instanceof DDOCStringParam) {
                    arg = new DRO(paramName, value.asString());
                } else {
                    throw new FunctionException("Unsupported parameter at request: "
                            + entry.getClass().getCanonicalName());
                }
                argsdro.addChild(arg);
            }

            // make service call
            EcuResults results = service.runWithData(argsdro);

            // For a null or empty result list nothing is stored or reported, and the flow goes on
            // to the exit choice with isSynchronous still false.
            boolean plauzFailure = true;
            if (results == null || results.results.size() <= 0) {
                if (logger.isErrorEnabled()) {
                }
            } else {
                plauzFailure = (0 < results.results.size() ? results.results.get(0)
                        : null).isFailure();
                isSynchronous = !plauzFailure;
                // Response values are stored even when the call failed, and before the
                // negative-response texts are written.
                storeResults(eventData.name, eventData.serviceName, fluxEngine, results);
                if (plauzFailure) {
                    List negativeResponses = (0 < results.results.size() ? results.results.get(0)
                            : null).negResponseInfoList;
                    // The exception carries the first result's data, or the nil DRO when that data
                    // is null. It is passed to the engine and never thrown.
                    NegativeResponseException nrexcp =
                            new NegativeResponseException("Negative response at " + eventData.name, negativeResponses,
                                    (0 < results.results.size() ? results.results.get(0)
                                            : null).data != null ? (0 < results.results.size() ? results.results
                                                    .get(0)
                                                    : null).data : DRO.getNil());
                    fluxEngine.onNegativeResponse(nrexcp);

                    // With negative-response entries present, the texts come from the variant's
                    // lookup. Otherwise both keys get the same fixed text resolved from "@28930".
                    // Keys take the form "_<eventName>_NROTAB_INFOTEXT", with a leading
                    // underscore.
                    if (negativeResponses != null && negativeResponses.size() > 0) {
                        NegativeResponseDetails rd =
                                fluxEngine.getVariant().getNegativeResponseDetails(nrexcp);
                        variables.put("_" + eventData.name + "_NROTAB_INFOTEXT", new TermValue(rd.infoText));
                        variables.put("_" + eventData.name + "_NROTAB_STATUSTEXT", new TermValue(rd.statusText));
                    } else {
                        Application app = fluxEngine.getApplication();
                        variables.put("_" + eventData.name + "_NROTAB_INFOTEXT",
                                new TermValue(
                                        new TextValueImpl("NEGATIVE_RESPONSE", 28930L, app.lookupString("@28930"))));
                        variables.put("_" + eventData.name + "_NROTAB_STATUSTEXT",
                                new TermValue(
                                        new TextValueImpl("NEGATIVE_RESPONSE", 28930L, app.lookupString("@28930"))));
                    }
                }
            }
        } catch (NullPointerException exe) {
            isSynchronous = false;
            if (logger.isErrorEnabled()) {
                 logger.error("Error during sendserviceCall: ", exe);
            }
        } catch (ZengineException exe) {
            isSynchronous = false;
            if (logger.isErrorEnabled()) {
                logger.error("Error during sendserviceCall: ", exe);
            }
        }
        // && binds tighter than ?:, so the configured synchronous flag decides only when the
        // engine is finished and the flag is set. Otherwise the call outcome decides. Example:
        // engine finished, flag FALSE and a successful call give the failure exit.
        boolean synchronousChache =
                fluxEngine.isFinished() && eventData.synchronous != null ? eventData.synchronous.booleanValue()
                        : isSynchronous;
        return synchronousChache ? fluxEngine.getEvent(eventData.successExit.nextEventId)
                : fluxEngine.getEvent(eventData.failureExit.nextEventId);
    }

    /**
     * Called only when the result list is non-empty, so the first result exists. Leaf children of
     * the first result's data are stored as strings under "<name>_<service>_<child>". For example,
     * event E1, service ReadX and child RPM with value 800 give "E1_ReadX_RPM" = "800". A child
     * with children of its own goes to storeDro, as does each of its direct children, so
     * structures are followed two levels deep.
     */
    private void storeResults(final String name, final String service, final FluxEngineImpl fluxEngine,
            final EcuResults results) {
        List<TermValue> mrtab_vaules;
        DRO ecuResult = (0 < results.results.size() ? results.results.get(0)
                : null).data != null ? (0 < results.results.size() ? results.results.get(0)
                        : null).data : DRO.getNil();
        List<DRO> ecuResultChldren = ecuResult.getChildren();

        for (DRO ecuResultChild : ecuResultChldren) {
            String id = ecuResultChild.name;
            Object val =
                    (ecuResultChild.children == null ? 0 : ecuResultChild.children.size()) > 0 ? null
                            : ecuResultChild.value;
            if (val != null) {
                variables.put(name + "_" + service + "_" + id,
                        new TermValue(val.toString()));
            } else {
                storeDro(name, service, ecuResultChild);
                for (DRO subChild : ecuResultChild.getChildren()) {
                    storeDro(name, service, subChild);
                }
            }
        }

        Service serviceObject = fluxEngine.getVariant().getService(service);
        DDOService ddoService = null;
        DDODPduComPrimitiveParamSet paramSet = null;
        DDODPduServiceConfiguration dpduConfig = null;
        boolean multiResponse = false;
        // The assignment chain stops at the first null link, so a missing service, configuration
        // or parameter set simply leaves multiResponse false. Multi-response handling applies only
        // when the parameter set size equals -2.
        if (serviceObject != null
                && (ddoService = serviceObject.getDdoService()) != null
                && (dpduConfig = ddoService.configuration) != null
                && (paramSet = dpduConfig.paramSet) != null
                && paramSet.size.intValue() == -2) {
            multiResponse = true;
        }

        // Every result, the first included, is stored again with its index appended to the service
        // name. The first result's RPM child becomes "E1_ReadX[0]_RPM", and the second result's
        // becomes "E1_ReadX[1]_RPM". The result DRO names are gathered into a list stored under
        // "<name>_<service>_['MR']".
        if (multiResponse) {
            int ecuResultCount = 0;
            mrtab_vaules = new ArrayList<TermValue>();
            for (final EcuResult result : results) {
                String number = "[" + ecuResultCount + "]";
                ecuResult = result.data != null ? result.data : DRO.getNil();
                mrtab_vaules.add(new TermValue(ecuResult.name));
                ecuResultChldren = ecuResult.getChildren();
                for (DRO ecuResultChild : ecuResultChldren) {
                    String id = ecuResultChild.name;
                    Object val =
                            (ecuResultChild.children == null ? 0 : ecuResultChild.children.size()) > 0 ?
                                    null : ecuResultChild.value;
                    if (val != null) {
                        variables.put(name + "_" + service + number + "_" + id,
                                new TermValue(val.toString()));
                    } else {
                        storeDro(name, service + number, ecuResultChild);
                        for (DRO subChild : ecuResultChild.getChildren()) {
                            storeDro(name, service + number, subChild);
                        }
                    }
                }
                ecuResultCount++;
            }
            variables.put(name + "_" + service + "_['MR']", new TermValue(mrtab_vaules));
        }
    }

    /**
     * Only COMPLEX_MUX and COMPLEX_LOOP values are stored, and other types are ignored. Keys get
     * an extra underscore before the bracketed part, so a mux child X of event E1 and service
     * ReadX becomes "E1_ReadX_['X']".
     */
    private void storeDro(final String name, final String service, final DRO droValue) {
        switch (droValue.type) {
        case COMPLEX_MUX:
            // Only leaf children of the mux are stored, and children that have children of their
            // own are skipped.
            for (DRO droChild : droValue.getChildren()) {
                DRO muxChild = droChild;
                Object val =
                        (droChild.children == null ? 0 : droChild.children.size()) > 0 ?
                                null : muxChild.value;
                String varname = "['" + droChild.name + "']";
                if (val != null) {
                    variables.put(name + "_" + service + "_" + varname,
                            new TermValue(val.toString()));
                }
            }
            break;
        case COMPLEX_LOOP:
            // Each child is treated as one loop iteration. Its name is added to a list, and its
            // leaf children are stored under "<name>_<service>_<iteration>_<leaf>". The list of
            // iteration names is then stored under the loop's bracketed name.
            List<TermValue> loopChild = new ArrayList<TermValue>();
            for (DRO droChild : droValue.getChildren()) {
                String loopName = droChild.name;
                loopChild.add(new TermValue(loopName));

                for (DRO loopChildren : droChild.getChildren()) {
                    String id = loopName + "_" + loopChildren.name;
                    Object val =
                            (loopChildren.children == null ? 0 : loopChildren.children.size()) > 0 ?
                                    null : loopChildren.value;
                    if (val != null) {
                        variables.put(name + "_" + service + "_" + id,
                                new TermValue(val.toString()));
                    }
                }
            }
            variables.put(name + "_" + service + "_['" + droValue.name + "']", new TermValue(loopChild));
            break;
        default:
            break;
        }

    }

    @Override
    public final String getName() {
        return eventData.name;
    }
}
