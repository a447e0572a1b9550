package com.bosch.diax.divaa.impl;

import com.bosch.diax.darth.model.DiaXLicence;
import lombok.SneakyThrows;

import com.bosch.diax.darth.model.ecu.visiblecondition.DDOVisibleCondition;
import com.bosch.diax.darth.model.ecu.visiblecondition.DDOVisibleConditionBaseResponseParam;
import com.bosch.diax.darth.model.ecu.visiblecondition.DDOVisibleCountryRestrictionCall;
import com.bosch.diax.darth.model.ecu.visiblecondition.DDOVisibleCountryRestrictionCallParam;
import com.bosch.diax.darth.model.ecu.visiblecondition.DDOVisibleServiceCall;
import com.bosch.diax.darth.model.ecu.visiblecondition.DDOVisibleServiceCallGroup;
import com.bosch.diax.darth.model.ecu.visiblecondition.DDOVisibleServiceCallRequest;
import com.bosch.diax.darth.model.ecu.visiblecondition.DDOVisibleServiceCallRequestParam;
import com.bosch.diax.darth.model.ecu.visiblecondition.DDOVisibleServiceCallResponse;
import com.bosch.diax.darth.model.ecu.visiblecondition.DDOVisibleServiceCallResponseParam;
import com.bosch.diax.divaa.api.df.ActualValueDiagnosticFunction;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.coding.formula.FormulaParserException;
import com.bosch.diax.divaa.impl.av.FormulaHandler;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.Service;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class VisibilityChecker.
 */
public class VisibilityChecker {

    /** The logger. */
    private Logger logger = LoggerFactory.getLogger(VisibilityChecker.class);

    /**
     * This method applies a given list of visible conditions to filter a given list of names. i.e. names that do not satisfy the conditions will be
     * removed in-place.
     *
     * @param names A list of names to filter i.e. remove if visible condition not satisfied. The list is modified in-place.
     * @param visibleConditions A list of DDOVisibleCondition to apply
     * @param avGroups Additional ArrayList parameter, may be null. It collects the AV_GRP names of the conditions that are not satisfied.
     * @param variant DivaaVariantImpl instance to run the visible conditions on
     * @return Returns the same list passed in, filtered according to the visible conditions.
     * @throws EcuException the ecu exception
     * @throws FunctionException the function exception
     * @throws ZengineException the zengine exception
     */
    public final List filterByVisibility(List names, List visibleConditions, ArrayList avGroups, DivaaVariantImpl variant)
        throws EcuException, FunctionException, ZengineException {

        // if there are any visible conditions to apply then process them
        // otherwise nothing needs to be done
        if (visibleConditions != null) {

            // create a map to store visability states for the names
            HashMap<String, Boolean> lookup = new HashMap<String, Boolean>();

            // pass 1 - pre-set the visibility states: names of service call groups start hidden, all others visible
            if (visibleConditions != null) {

                // for each of the visible condition
                for (DDOVisibleCondition visibleCondition : (List<DDOVisibleCondition>) visibleConditions) {

                    // based on the type of the visible condition pre-set the visibility of its names
                    if (visibleCondition instanceof DDOVisibleServiceCallGroup) {
                        // Group names start hidden and become visible only if a group response
                        // matches in pass 2, so a group condition acts as an opt-in.
                        DDOVisibleServiceCallResponse response = ((DDOVisibleServiceCallGroup) visibleCondition).response;
                        if (response != null) {
                            applyVisibilityFlag(lookup, response.responseParams, false);
                        }
                    } else if (visibleCondition instanceof DDOVisibleServiceCall) {
                        // Plain service-call names start visible and are hidden only when their
                        // condition fails in pass 2, so a service call acts as an opt-out.
                        DDOVisibleServiceCallResponse response = ((DDOVisibleServiceCall) visibleCondition).response;
                        if (response != null) {
                            applyVisibilityFlag(lookup, response.responseParams, true);
                        }
                    } else if (visibleCondition instanceof DDOVisibleCountryRestrictionCall) {
                        // Country-restricted names start visible; pass 2 hides them only when the
                        // configuration does not support a listed country.
                        applyVisibilityFlag(lookup, ((DDOVisibleCountryRestrictionCall) visibleCondition).countryCodes, true);
                    }
                }
            }

            // a set of the group ids that are already handled
            HashSet<String> groupState = new HashSet<String>();

            // pass 2 - now we have the initial lookup, evaluate each of the visible conditions and
            // collect the information about which names should be visible
            // for each of the visible condition
            for (DDOVisibleCondition visibleCondition : (List<DDOVisibleCondition>) visibleConditions) {

                // based on the type of the visible condition filter by the condition to unhide it
                if (visibleCondition instanceof DDOVisibleServiceCallGroup) {
                    // Group conditions can only turn names on; they never write FALSE into the
                    // lookup.
                    evaluateServiceCallGroup(visibleCondition, lookup, variant, groupState);
                } else if (visibleCondition instanceof DDOVisibleServiceCall) {
                    try {
                        // This method only turns names off, so when a name appears in both a group
                        // and a service call, the last write to the lookup wins.
                        evaluateServiceCall(visibleCondition, lookup, variant, avGroups);
                    } catch (FormulaParserException e) {
                        throw new FunctionException("Couldn't evaluate visible conditions...", e);
                    }
                } else if (visibleCondition instanceof DDOVisibleCountryRestrictionCall) {
                    // Names under unsupported countries are forced to FALSE, which can override a
                    // TRUE set earlier by a group condition.
                    collectCountryRestrictions(visibleCondition, lookup, variant, avGroups);
                } else {
                    // error the visible condition type is not known...
                    if (this.logger.isErrorEnabled()) {
                        // A condition of unknown type is skipped, so its names keep the value set
                        // in pass 1, or are left out of the lookup.
                        this.logger.error("Unknown VisibleCondition type {}", visibleCondition);
                    }
                    // continue
                }
            }

            // pass 3 - now go through the lookup and remove the false ones from the original list of names
            for (Map.Entry<String, Boolean> lookupItem : lookup.entrySet()) {
                // Names that no condition mentions never reach the lookup and always stay in the
                // list.
                if (!lookupItem.getValue().booleanValue()) {
                    // Only the first occurrence is removed if the list holds a name more than
                    // once.
                    names.remove(lookupItem.getKey());
                }
            }

        }

        // A null condition list returns the names unchanged.
        return names;
    }

    /**
     * Collect country restrictions.
     *
     * @param visibleCondition the visible condition
     * @param lookup the lookup
     * @param variant the variant
     * @param avGroups the av groups
     */
    private static void collectCountryRestrictions(DDOVisibleCondition visibleCondition, HashMap<String, Boolean> lookup, DivaaVariantImpl variant,
        ArrayList avGroups) {

        // cast to the country restriction call
        DDOVisibleCountryRestrictionCall operator = (DDOVisibleCountryRestrictionCall) visibleCondition;

        // loop round all of the expected country codes looking for the requested one...
        for (DDOVisibleCountryRestrictionCallParam countryParam : operator.countryCodes) {
            // An unsupported code hides the names of its own entry only; other entries of the same
            // call are checked on their own.
            String countryCode = countryParam.countryCode;

            // check whether this country code is supported (a container without licence supports none)
            final DiaXLicence licence = variant.ecuContainer.getLicence();
            if (licence == null || !licence.isCountryAllowed(countryCode)) {

                // the country code is NOT supported:
                // flag each of the response param names for removal later
                // loop through each name
                for (String name : countryParam.responseValues) {

                    // AV_GRP names are never written to the lookup. They only go into avGroups,
                    // without duplicates, and are dropped when avGroups is null.
                    if (name.startsWith("AV_GRP")) {
                        if (avGroups != null) {
                            // we have an AV_GRPs ArrayList (to collect additional AV_GRP names)
                            if (!avGroups.contains(name)) {
                                avGroups.add(name);
                            }
                        }
                    } else {
                        // set the visibility to false
                        lookup.put(name, Boolean.FALSE);

                    }
                }
            }
        }
    }

    /**
     * Evaluate service call.
     *
     * @param visibleCondition the visible condition
     * @param lookup the lookup
     * @param variant the variant
     * @param avGroups the av groups
     * @throws FunctionException an Exception occurred. Check the exception type and cause for details.
     * @throws ZengineException an Exception occurred. Check the exception type and cause for details.
     * @throws FormulaParserException an Exception occurred. Check the exception type and cause for details.
     */
    private void evaluateServiceCall(DDOVisibleCondition visibleCondition, HashMap<String, Boolean> lookup, DivaaVariantImpl variant, ArrayList avGroups)
        throws FunctionException, ZengineException, FormulaParserException {

        // Zengine call

        DDOVisibleServiceCall serviceCall = (DDOVisibleServiceCall) visibleCondition;

        // call the service once
        DRO response = sendRequest(variant, serviceCall.request, serviceCall.serviceId).getFirstData();

        // The request has already been sent by this point, so a condition with no response
        // definition still costs one service call.
        DDOVisibleServiceCallResponse serviceCallResponse = serviceCall.response;
        if (serviceCallResponse == null) {
            return;
        }

        String paramName;
        BigInteger requiredValue;
        DDOVisibleServiceCallResponseParam.Operator operator;
        DRO node;
        Boolean flag;

        // loop through each of the response params to see which ones apply
        for (DDOVisibleServiceCallResponseParam param : serviceCallResponse.responseParams) {
            paramName = param.paramName;
            requiredValue = param.value;
            operator = param.operator;
            String formula = param.formula;

            // evaluate the operator against the data
            flag = Boolean.FALSE;

            // find the named value in the service response
            node = response.findDescendant(paramName);

            // set the visibility according to the result
            if (!node.equals(DRO.NIL)) {
                // A missing parameter keeps the flag FALSE, so its names get hidden as a failed
                // condition.
                BigInteger intData = node.getBigInteger();

                BigDecimal value;
                if ((formula != null) && (formula.length() != 0)) {
                    // Every "y" in the stored formula becomes "x", and the result is assigned to
                    // y. For example, "y*2" becomes "y=x*2", with x being the raw integer.
                    String newFormula = "y=" + formula.replaceAll("y", "x");
                    value = FormulaHandler.evaluate(newFormula, new BigDecimal(intData), variant.getFunction(ActualValueDiagnosticFunction.class), variant, null);
                    // The scaled value is cut to an integer before comparing, so 4.9 compares as
                    // 4.
                    flag = evaluateOperator(value.toBigInteger(), requiredValue, operator);
                } else {
                    flag = evaluateOperator(intData, requiredValue, operator);
                }
            }

            // the condition is not satisfied: collect the AV_GRP names and hide the other names
            if (!flag.booleanValue()) {

                // loop through each name in this param
                for (String name : param.responseValues) {
                    // Same AV_GRP handling as for country restrictions: collected without
                    // duplicates, never hidden through the lookup.
                    if (name.startsWith("AV_GRP")) {
                        if (avGroups != null) {
                            // we have an AV_GRPs ArrayList (to collect additional AV_GRP names)
                            if (!avGroups.contains(name)) {
                                avGroups.add(name);
                            }
                        }

                    } else {
                        // set the lookup value to false
                        lookup.put(name, Boolean.FALSE);
                    }

                }
            }
        }

    }

    /**
     * Evaluate service call group.
     *
     * @param visibleCondition the visible condition
     * @param lookup the lookup
     * @param variant the variant
     * @param groupState the group state
     * @throws EcuException the ecu exception
     */
    private void evaluateServiceCallGroup(DDOVisibleCondition visibleCondition, HashMap<String, Boolean> lookup, DivaaVariantImpl variant, HashSet<String> groupState)
        throws EcuException {

        // first call the service for the group

        DDOVisibleServiceCallGroup serviceCallGroup = (DDOVisibleServiceCallGroup) visibleCondition;
        // A null groupId is never skipped, and if remembered, null is added to the set.
        String groupId = serviceCallGroup.groupId;
        boolean enableResponse = false;
        boolean enableErrorResponse = false;
        // The enabled flag takes priority; inverted is only considered when enabled is false.
        if (serviceCallGroup.enabled) {
            enableResponse = true;
        } else if (serviceCallGroup.inverted) {
            enableErrorResponse = true;
        }

        // if the group has been handled already then skip it
        if ((groupId != null) && (groupState.contains(groupId))) {
            // A group id already recorded makes later conditions with the same id skip their
            // service call entirely.
            return;
        }

        // call the service once
        DDOVisibleServiceCallRequest request = serviceCallGroup.request;
        String serviceid = serviceCallGroup.serviceId;

        // The group call uses every result, not just getFirstData, so an empty result list can be
        // detected and reported as an error.
        EcuResults results = sendRequest(variant, request, serviceid);
        if (results.results.size() == 0) {
            throw new EcuException("Visibility check failed because no response received for service: '" + serviceid + "'");
        }

        EcuResult result = null;
        // This always holds after the size check above, so result is never null below.
        if (0 < results.results.size()) {
            result = results.results.get(0);
        }
        // On a negative or invalid response no names are unhidden, but the group may still be
        // recorded below.
        boolean isNegativeResultType = (EcuResult.Type.NEGATIVE_RESPONE.equals(result.type))
            || (EcuResult.Type.INVALID_RESPONSE.equals(result.type));

        if (!isNegativeResultType) {

            // Missing data is treated as NIL, so every parameter lookup fails and nothing becomes
            // visible.
            DRO response = result.data != null ? result.data : DRO.getNil();

            DDOVisibleServiceCallResponse serviceCallResponse = serviceCallGroup.response;
            if (serviceCallResponse == null) {
                // Returning here skips the group bookkeeping below, so a group without a response
                // definition is never recorded.
                return;
            }

            String paramName;
            BigInteger requiredValue;
            DDOVisibleServiceCallResponseParam.Operator operator;
            DRO node;
            Boolean flag;

            // loop through each of the response params to see which ones apply
            for (DDOVisibleServiceCallResponseParam param : serviceCallResponse.responseParams) {
                paramName = param.paramName;
                requiredValue = param.value;
                operator = param.operator;

                // evaluate the operator against the data
                flag = Boolean.FALSE;

                // find the named value in the service response
                node = response.findDescendant(paramName);

                // set the visibility according to the result
                if (!node.equals(DRO.NIL)) {
                    // Group parameters ignore any formula and compare the raw integer directly.
                    BigInteger value = node.getBigInteger();
                    flag = evaluateOperator(value, requiredValue, operator);
                }

                // now apply this flag to the lookup (if true make the names visible)
                if (flag.booleanValue()) {
                    Iterator nameIterator = param.responseValues.iterator();
                    while (nameIterator.hasNext()) {
                        String name = (String) nameIterator.next();
                        lookup.put(name, Boolean.TRUE);
                    }
                }

            }
        }

        // Remember the group so that later conditions with the same group id are skipped:
        // an enabled group is remembered after a negative response, an inverted group after a valid response
        if ((enableResponse) || (enableErrorResponse)) {
            // Same test as isNegativeResultType above.
            boolean isErrorResultType = (EcuResult.Type.NEGATIVE_RESPONE.equals(result.type))
                || (EcuResult.Type.INVALID_RESPONSE.equals(result.type));
            // If ((Enabled and !Error) or (!Enabled and Error))  = (Enabled != Errorbit)
            if (enableResponse != isErrorResultType) {
                // The group is recorded only when enabled meets an error, or inverted meets a
                // valid response.
                return;
            }
            groupState.add(groupId);
        }
    }

    /**
     * Send a request for a visible condition.
     *
     * @param divaaVariantImpl the divaa variant impl
     * @param request the request
     * @param serviceId the service ID
     * @return the ecu results from a zengine call
     */
    @SneakyThrows
    private static EcuResults sendRequest(DivaaVariantImpl divaaVariantImpl, DDOVisibleServiceCallRequest request, String serviceId) {
        // Every visible condition triggers a fresh service call; nothing is cached between
        // conditions.
        Service service = divaaVariantImpl.getService(serviceId);

        // Request parameters become children of a node named "root", in the order they are listed
        // in the request.
        DRO dro = new DRO("root");
        if (request != null) {

            for (DDOVisibleServiceCallRequestParam param : request.requestParams) {
                DRO child = new DRO(param.paramName, param.paramValue);
                dro.addChild(child);
            }
        }

        return service.runWithData(dro);
    }

    /**
     * Apply the visibility flag to the supplied lookup for names within the response params.
     *
     * @param lookup the lookup
     * @param responseParams the response params
     * @param flag the flag
     */
    private static void applyVisibilityFlag(HashMap<String, Boolean> lookup, ArrayList<? extends DDOVisibleConditionBaseResponseParam> responseParams,
        boolean flag) {
        /**
         * This method copies the list of names from the response params to the lookup map giving them a visibility flag based on whether this is the
         * default visibility !!
         */
        if (responseParams == null) {
            // A null list or a null responseValues is skipped, so those names never enter the
            // lookup.
            return;
        }

        // add each of the names to the lookup
        for (DDOVisibleConditionBaseResponseParam response : responseParams) {
            if (response.responseValues == null) {
                continue;
            }
            for (String name : response.responseValues) {
                // A later condition overwrites an earlier one for the same name, so the pre-set
                // value depends on the order of the conditions.
                lookup.put(name, Boolean.valueOf(flag));
            }
        }
    }

    /**
     * Evaluate operator.
     *
     * @param actualValue the actual value
     * @param requiredValue the required value
     * @param operator the operator
     * @return the boolean
     */
    private Boolean evaluateOperator(BigInteger actualValue, BigInteger requiredValue, DDOVisibleServiceCallResponseParam.Operator operator) {
        // An unknown operator yields FALSE, which hides the names of a service call and leaves a
        // group's names hidden.
        Boolean retValue = Boolean.FALSE;

        switch (operator) {
            case Equal:
                retValue = actualValue.compareTo(requiredValue) == 0;
                break;
            case NotEqual:
                retValue = actualValue.compareTo(requiredValue) != 0;
                break;
            case GreaterThan:
                retValue = actualValue.compareTo(requiredValue) > 0;
                break;
            case LessThan:
                retValue = actualValue.compareTo(requiredValue) < 0;
                break;
            case CheckResponse:
                // CheckResponse only needs the parameter to be present in the response; its value
                // is ignored.
                retValue = Boolean.TRUE;
                break;
            default:
                // error the operator type is not known...
                this.logger.error("Unknown Operator enum {}", operator);

        }

        return retValue;
    }

}
