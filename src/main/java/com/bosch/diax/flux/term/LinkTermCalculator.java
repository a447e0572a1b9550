/*
 * Resolves the link terms of a sequence to TermValue results by visitor dispatch, reading from the
 * event consumer's variable map, the current diagnostic variant, a map of actual values and the
 * state of a VariantCodingManager. Most links read a variable under a key composed from the link's
 * fields, such as target_value or name_id_value_INDEX. A link that needs a sub-term not yet
 * present in the shared result map pushes itself and then that sub-term onto the shared term stack
 * and returns null, so the sub-term sits on top and comes off first. calculate is the entry point
 * and unwraps negative ECU responses from the FunctionException that carries them.
 */
package com.bosch.diax.flux.term;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.variantcoding.DDOCodingConfig;
import com.bosch.diax.darth.model.ecu.variantcoding.DDOConfigCase;
import com.bosch.diax.darth.model.ecu.variantcoding.DDOVariantCoding;
import com.bosch.diax.darth.model.kts.DDOKtsTextDef;
import com.bosch.diax.darth.model.sequence.term.DDOLinkTerm;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.darth.model.sequence.term.link.DDOActuatorLinkTerm;
import com.bosch.diax.darth.model.sequence.term.link.DDOArrayAssignmentLink;
import com.bosch.diax.darth.model.sequence.term.link.DDOArrayListLink;
import com.bosch.diax.darth.model.sequence.term.link.DDOAssignmentLink;
import com.bosch.diax.darth.model.sequence.term.link.DDOBDXLink;
import com.bosch.diax.darth.model.sequence.term.link.DDOInteractionInputLink;
import com.bosch.diax.darth.model.sequence.term.link.DDOSelectionIndexLinkTerm;
import com.bosch.diax.darth.model.sequence.term.link.DDOServiceFunctionParameterLink;
import com.bosch.diax.darth.model.sequence.term.link.DDOServiceLinkTerm;
import com.bosch.diax.darth.model.sequence.term.link.DDOVariantCodingLinkTerm;
import com.bosch.diax.darth.model.sequence.term.link.LinkTermVisitor;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.ActualValueFloat;
import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.api.TextValue;
import com.bosch.diax.divaa.api.df.ActualValueDiagnosticFunction;
import com.bosch.diax.divaa.api.df.ReadDtcDiagnosticFunction;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.flux.FluxEventConsumer;
import com.bosch.diax.flux.variantcoding.VariantCodingManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Visitor that returns one TermValue per link kind; the stack, result map, coding manager and
 * actual values are handed in once through the constructor and shared with the caller for the
 * calculator's lifetime.
 */
public class LinkTermCalculator implements LinkTermVisitor<TermValue> {

    /** Logging facility. */
    private static Logger logger = LoggerFactory.getLogger(LinkTermCalculator.class);

    /**
     * Resolves built-in data links by their type, each case reading a different source on the
     * variant; SneakyThrows lets the checked diagnostic exceptions leave the method without being
     * declared.
     */
    @Override
    @SneakyThrows
    public final TermValue visitBDXLink(final DDOBDXLink link) {
        final DDOBDXLink.BDXLinkType type = link.type;
        TermValue result;

        // Fetched once and used by every case, including the error messages that name the variant.
        final DivaaVariant variant = eventConsumer.getVariant();

        switch (type) {
        case KTSTEXT:
            final String identifier = link.identifier;
            final DDOKtsTextDef ktsDef = variant.getImpl().getEcuContainer().findTextDef(identifier);
            // An unknown text identifier is not an error: the identifier itself becomes the
            // result, so the key is shown instead of a translation.
            if (ktsDef == null) {
                result = new TermValue(identifier);
            } else {
                final String text = eventConsumer.getApplication().translate(ktsDef);
                result = new TermValue(text);
            }
            break;
        case CONST:
            final String parameterName = link.identifier;
            final String value = variant.getParameter(parameterName);
            // Unlike a missing text, a missing constant parameter stops the evaluation.
            if (value == null) {
                throw new FunctionException("Constant not found at variant "
                        + variant.getName() + ": " + parameterName);
            }
            result = new TermValue(value);
            break;
        case NO_OF_DTC:

            // Counts every stored trouble code and returns the count as a number, for example
            // three codes give 3; stop is called only after the size has been taken from the list.
            final ReadDtcDiagnosticFunction readDtc = variant.getFunction(
                    ReadDtcDiagnosticFunction.class);
            final List<?> dtcs = readDtc.readAllDtcs();
            final int size = dtcs.size();
            readDtc.stop();
            result = new TermValue(BigDecimal.valueOf(size));
            break;
        case AV_VALUE:
        case AV_VALUE_AS_STRING:
        case AV_RAW_VALUE:
            result = null;
            // The three value types read only from the actualValues map given at construction, so
            // a calculator built without that map cannot resolve them.
            if (actualValues == null) {
                throw new FunctionException("Wanted to get value from AV but no values provided for : " + link.identifier);
            }
            final ActualValue actualValue = actualValues.get(link.identifier);
            if (actualValue == null) {
                throw new FunctionException("Actual value not available at variant "
                        + variant.getName() + ": " + link.identifier);
            } else {
                // A value that came back with a negative response is handled according to the
                // variable INVALID_AV_ERROR_HANDLING: unset gives the placeholder text, true
                // throws, false gives a fallback of the requested kind.
                if (actualValue.getNegativeResponse() != null) {
                    if (eventConsumer.getVariables().get("INVALID_AV_ERROR_HANDLING") == null) {
                        result = new TermValue(TextValue.PLACEHOLDER);
                        // This break is outside the inner switch and therefore leaves the outer
                        // switch, skipping the normal read below.
                        break;
                    } else if (((TermValue) eventConsumer.getVariables().get("INVALID_AV_ERROR_HANDLING")).toBoolean()) {
                        throw new FunctionException(actualValue.getNegativeResponse());
                    } else {
                        // Fallback for the false setting: the fixed string marker for the text
                        // form and 0 for both numeric forms.
                        switch (type) {
                        case AV_VALUE_AS_STRING:
                            result = new TermValue("@101");
                            break;
                        case AV_VALUE:
                        case AV_RAW_VALUE:
                            result = new TermValue(BigDecimal.valueOf(0));
                            break;
                        default:
                            break;
                        }
                        // Leaves the outer switch so the normal read below is skipped for a
                        // negative response.
                        break;
                    }
                }

                // Reached only when the value has no negative response.
                switch (type) {
                case AV_VALUE_AS_STRING:
                    final TextValue textValue = actualValue.getDescription();
                    result = new TermValue(textValue);
                    break;
                case AV_VALUE:
                    final Number temp = actualValue.getNumericValue();
                    // Going through toString keeps the decimal text form, so a float 0.1 becomes
                    // BigDecimal 0.1 rather than the long binary expansion new BigDecimal(double)
                    // would give.
                    result = new TermValue(new BigDecimal(temp.toString()));
                    break;
                case AV_RAW_VALUE:
                    final Object val = actualValue.getValue();
                    // The raw value must print as a decimal number, otherwise the BigDecimal
                    // constructor throws NumberFormatException.
                    result = new TermValue(new BigDecimal(val.toString()));
                    break;
                default:
                    break;
                }
            }
            break;
        case AV_NAME:
            // Name and unit are looked up through the variant's actual value function, not the
            // actualValues map, so they work even when no values were supplied.
            final ActualValueDiagnosticFunction actualValueFunction =
            variant.getFunction(ActualValueDiagnosticFunction.class);
            final ActualValue desc = actualValueFunction
                    .findActualValue(link.identifier);

            if (desc == null) {
                throw new FunctionException("Actual value not available at variant "
                        + variant.getName() + ": " + link.identifier);
            }

            result = new TermValue(desc.getDescription());
            break;
        case AV_UNIT:

            final ActualValueDiagnosticFunction actualValueFunctionUnit =
            variant.getFunction(ActualValueDiagnosticFunction.class);
            final ActualValue description = actualValueFunctionUnit
                    .findActualValue(link.identifier);

            if (description == null) {
                throw new FunctionException("Actual value not available at variant "
                        + variant.getName() + ": " + link.identifier);
            }
            // Only float values carry a unit; any other kind, and a float without a unit, give an
            // empty string.
            if ((description instanceof ActualValueFloat)) {
                final TextValue unit = ((ActualValueFloat)description).getUnit();

                if (unit != null) {
                    result = new TermValue(unit);
                } else {
                    result = new TermValue("");
                }
            } else {
                result = new TermValue("");
            }
            break;
        default:
            throw new FunctionException("Unkown BDXLinkType: " + type);
        }

        return result;
    }

    /**
     * A missing input variable yields TermValue.EMPTY rather than null, so callers never see a
     * null from this link.
     */
    @Override
    public final TermValue visitInteractionInputLink(final DDOInteractionInputLink link) {
        final String inputName = link.inputName;
        final TermValue val = (TermValue) eventConsumer.getVariables().get(inputName);
        if (val == null) {
            return TermValue.EMPTY;
        } else {
            return val;
        }
    }

    /**
     * Same lookup rule as input links: an absent variable gives EMPTY.
     */
    @Override
    public final TermValue visitAssignmentLink(final DDOAssignmentLink link) {
        final String assignedName = link.assignedName;
        final TermValue val = (TermValue) eventConsumer.getVariables().get(assignedName);
        if (val == null) {
            return TermValue.EMPTY;
        } else {
            return val;
        }
    }

    /**
     * Builds the key selectionName_selectionId_selectionValue and appends a suffix per link type;
     * for name SEL, id 3 and value V the index key is SEL_3_V_INDEX.
     */
    @Override
    @SneakyThrows
    public final TermValue visitSelectionIndexLink(final DDOSelectionIndexLinkTerm link) {
        final String selectionId = link.selectionId;
        final String selectionValue = link.selectionValue;
        final String selectionName = link.selectionName;
        final DDOSelectionIndexLinkTerm.LinkType type = link.linkType;

        final StringBuilder sb = new StringBuilder(selectionName).append("_")
                .append(selectionId).append("_").append(selectionValue);

        TermValue result;

        switch (type) {
        case INDEX:
            // lookupValue returns EMPTY for an unknown key, so a selection that has not happened
            // yet reads as empty.
            result = lookupValue(sb.append("_INDEX").toString());
            break;
        case SIZE:
            result = lookupValue(sb.append("_SIZE").toString());
            break;
        case SELECTED_ITEM:
            result = lookupValue(sb.append("_ITEM").toString());
            break;
        default:
            throw new FunctionException("Unkown SelectionIndexLinktype: " + type);
        }

        return result;
    }

    /**
     * Indexes a list or map variable with the result of the link's array term, deferring when that
     * term has not been calculated yet.
     */
    @Override
    @SneakyThrows
    public final TermValue visitArrayAssignmentLink(final DDOArrayAssignmentLink link) {
        final String assignedName = link.assignedName;
        final TermValue assigned = (TermValue) eventConsumer.getVariables().get(assignedName);
        final DDOTerm arrayTerm = link.arrayTerm;
        TermValue value;

        value = (TermValue) termResults.get(arrayTerm);

        if (value == null) {
            // The link goes on the stack before its array term so that, with last-in-first-out
            // order, the term is taken off first and the link afterwards finds its result; indexOf
            // keeps each entry on the stack only once.
            if (termStack.indexOf(link) == -1) {
                termStack.push(link);
            }
            if (termStack.indexOf(arrayTerm) == -1) {
                termStack.push(arrayTerm);
            }
            // null tells the caller the link is deferred, as distinct from EMPTY.
            value = null;
        } else {
            // A missing or empty variable or an empty index makes the whole access empty instead
            // of failing.
            if (assigned == null || value.equals(TermValue.EMPTY)
                    || assigned.equals(TermValue.EMPTY)) {
                value = TermValue.EMPTY;
            } else if (assigned.value instanceof List) {
                // The index is truncated to an int, so 2.7 selects element 2; an index outside the
                // list makes list.get throw IndexOutOfBoundsException.
                final int index = value.toBigDecimal().intValue();
                final List<TermValue> list = assigned.toList();
                final TermValue element = list.get(index);
                value = element;
            } else if (assigned.value instanceof Map) {

                // Map keys are compared by their string form with a linear scan, so a numeric key
                // 1 matches an index given as the text 1; the first match wins.
                for (final Map.Entry<TermValue, TermValue> entry
                        : assigned.toMap().entrySet()) {
                    if (entry.getKey().asString()
                            .equals(value.asString())) {
                        return entry.getValue();
                    }
                }
                // An index that matches no key is an error, unlike the empty-operand case above.
                throw new FunctionException("Invalid index: " + value.asString()
                        + " not found at map: " + link.toString());
            } else {
                throw new FunctionException("Invalid ArrayAssignment! " + link.toString());
            }
        }

        return value;
    }

    @Override
    public final TermValue visitArrayListLink(final DDOArrayListLink link) {
        // Unlike the other variable links this returns the raw lookup, which is null when the list
        // variable does not exist.
        return (TermValue) eventConsumer.getVariables().get(link.listName);
    }

    @Override
    @SneakyThrows
    public final TermValue visitServiceFunctionParameterLink(
            final DDOServiceFunctionParameterLink link) {
        final String parameter = link.parameterName;
        // A missing service function parameter is an error rather than EMPTY.
        final TermValue val = (TermValue) eventConsumer.getVariables().get(parameter);
        if (val == null) {
            throw new FunctionException("ServiceFunction Parameter " + parameter + " not available!");
        } else {
            return val;
        }
    }

    /**
     * Reads a service result stored under serviceValue_serviceId_serviceName, with an optional
     * array index in the id and an optional parameter index taken from the service term.
     */
    @Override
    @SneakyThrows
    public final TermValue visitServiceLink(final DDOServiceLinkTerm link) {
        TermValue value;

        final String serviceValue = link.serviceValue;
        String serviceId = link.serviceId;
        final String serviceName = link.serviceName;

        //Array Service Params
        if (serviceId.contains("[") && serviceId.contains("]")) {
            // An id of the form ID[VAR.X.Value] loses its closing bracket and splits into ID and
            // VAR.X.Value, the prefix and suffix are stripped to X, and if X holds 4 the id
            // becomes ID[4].
            final String[] parts = serviceId.replace("]", "").split("\\[");
            // Guards an id whose bracket split leaves no variable part.
            if (parts.length >= 2) {
                final String newServiceId = parts[0];
                String variableName = parts[1];
                variableName = variableName.replace("VAR.", "");
                variableName = variableName.replace(".Value", "");
                final TermValue variableValue = (TermValue) eventConsumer.getVariables().get(variableName);

                serviceId = newServiceId + "[" + variableValue.asString() + "]";
            }
        }

        //construct service string
        String srv = serviceValue + "_" + serviceId + "_" + serviceName;

        final DDOTerm serviceTerm = link.serviceTerm;
        // Only when both a parameter name and an index term are present does the key need the
        // calculated index.
        if (link.serviceParameter != null && serviceTerm != null) {
            final TermValue indexValue = (TermValue) termResults.get(serviceTerm);

            if (indexValue == null) {
                //push back all elements up until the unknown element
                if (termStack.indexOf(link) == -1) {
                    termStack.push(link);
                }

                if (termStack.indexOf(serviceTerm) == -1) {
                    termStack.push(serviceTerm);
                }
                // Deferred: null signals that the service term must be computed before this link
                // is tried again.
                return null;
            } else {
                // For serviceValue V, id S, parameter P, index 2 and name N the key becomes
                // V_S_P_2_N.
                final String index = String.valueOf(indexValue.toBigDecimal().intValue());
                srv = serviceValue + "_" + serviceId + "_" + link.serviceParameter + "_" + index + "_"
                        + serviceName;
            }
        }

        //get service value
        final TermValue val = (TermValue) eventConsumer.getVariables().get(srv);
        // A service result that has not been stored under the composed key is an error.
        if (val == null) {
                throw new FunctionException(
                        "ServiceParamater referenced, but doesn't exist yet: "
                                + " " + serviceName + "(" + serviceId + ")");
            }
        value = val;

        return value;
    }

    @Override
    @SneakyThrows
    public final TermValue visitActuatorLink(final DDOActuatorLinkTerm link) {
        final String actuatorTarget = link.actuatorTarget;
        final String actuatorValue = link.actuatorValue;

        // Actuator results are looked up under actuatorTarget_actuatorValue.
        final String actAvString = actuatorTarget + "_" + actuatorValue;

        final TermValue val = (TermValue) eventConsumer.getVariables().get(actAvString);
        if (val == null) {
                throw new FunctionException("ActuatorParamater referenced, but doesn't exist yet: "
                        + " " + actuatorValue + "(" + actuatorTarget + ")");
            }
        return val;
    }

    /**
     * Drives the variant coding dialog: reads or changes the VariantCodingManager's navigation
     * state and the coding's headers and configs, depending on the link type.
     */
    @Override
    @SneakyThrows
    public final TermValue visitVariantCodingLink(final DDOVariantCodingLinkTerm link) {
        final EcuContainer container = eventConsumer.getVariant().getImpl().getEcuContainer();
        if (container == null) {
            throw new FunctionException("DDOVariantCodingLinkTerm - EcuContainer null pointer");
        }

        final String name = eventConsumer.getVariant().getName();

        // Codings are cached per variant name for the life of this calculator; because containsKey
        // is checked, a null coding is cached too and raises the error below on every call without
        // asking the container again.
        if (!codingCache.containsKey(name)) {
            codingCache.put(name, container.getVariantCoding(name));
        }

        final DDOVariantCoding coding = (DDOVariantCoding) codingCache.get(name);
        if (coding == null) {
            throw new FunctionException("DDOVariantCodingLinkTerm - DDOVariantCoding null pointer");
        }

        final DDOVariantCodingLinkTerm.LinkType type = link.linkType;
        TermValue value = null;
        switch (type) {
        case CODINGSTATELIST:
            // Returns whatever the manager computes for the coding; this case and the other
            // manager calls below do not touch the term stack.
            value = variantCodingManager.getCodingValues(eventConsumer, coding);
            break;
        case BACKWARD:
            // hasPrevious is taken before counter is changed. The history entry at counter and
            // the selection at counter - 1 are removed, and the current item index is restored
            // from the history entry before them. Going back from position 2 drops history[2] and
            // selection[1], restores history[1], and leaves counter at 1.
            final boolean hasPrevious = variantCodingManager.counter > 0;
            if (hasPrevious) {
                variantCodingManager.selectionPath.remove(variantCodingManager.counter);
                variantCodingManager.overrides.remove(variantCodingManager.counter - 1);
                variantCodingManager.currentId =
                        ((Integer) variantCodingManager.selectionPath.get(variantCodingManager.counter - 1)).intValue();
                variantCodingManager.counter--;
            }
            variantCodingManager.label = "";
            value = new TermValue(Boolean.valueOf(hasPrevious));
            break;
        case FORWARD:
            final DDOTerm firstTerm = link.firstTerm;
            final TermValue t = (TermValue) termResults.get(firstTerm);
            if (t == null) {
                // deferTerm pushes this link and the first term and returns null until the index
                // is available.
                value = deferTerm(link, firstTerm);
            } else {
                // The first term yields a zero-based index into the current items. moved is true
                // when the same item is chosen again, or when counter is not yet on the last
                // header. An item is recorded only once: its index is appended to the history and
                // counter advances, but never beyond headers.size() + 1.
                final int itemIndex = t.toBigDecimal().intValue();
                boolean moved = false;
                // The index chooses an entry in the manager's current item names, and nameToId
                // below turns that name into the id stored in the history.
                final String item = (String) variantCodingManager.names.get(itemIndex);
                if (variantCodingManager.label.equals(item)
                        || variantCodingManager.counter < coding.headers.size() - 1) {
                    moved = true;
                    variantCodingManager.label = item;
                }
                if (!variantCodingManager.overrides.contains(item)) {
                    variantCodingManager.overrides.add(item);
                    variantCodingManager.currentId =
                            ((Integer) variantCodingManager.nameToId.get(item)).intValue();
                    variantCodingManager.selectionPath.add(Integer.valueOf(variantCodingManager.currentId));
                    if (variantCodingManager.counter <= coding.headers.size()) {
                        variantCodingManager.counter++;
                    }
                }
                value = new TermValue(Boolean.valueOf(moved));
            }
            break;
        case ISSERVICEREADY:
            value = variantCodingManager.isComplete(coding);
            break;
        case SENDSERVICE:
            value = variantCodingManager.passesServiceChecks(eventConsumer, coding);
            break;
        case COMPLETECONFIGURATION:
            value = variantCodingManager.getSelectedValues(coding, eventConsumer);
            break;
        case ALLHEADERS:
            // Resolves every header text of the coding, in header order, into a list of text
            // TermValues.
            final List headerList = new ArrayList();
            if (coding != null) {
                final Iterator headerIterator = coding.headers.iterator();
                while (headerIterator.hasNext()) {
                    final String header = VariantCodingManager.resolveText(eventConsumer,
                            (String) headerIterator.next());
                    headerList.add(new TermValue(header));
                }
            }
            value = new TermValue(headerList);
            break;
        case ALLSELECTEDITEMS:
            value = variantCodingManager.getOverrides();
            break;
        case CONFIGNAME:
            final DDOTerm configNameTerm =  link.firstTerm;
            final TermValue cfNameTermVal = (TermValue) termResults.get(configNameTerm);
            if (cfNameTermVal == null) {
                value = deferTerm(link, configNameTerm);
            } else {
                final int configNumber = cfNameTermVal.toBigDecimal().intValue();
                // Config numbers are one-based: a term value of 1 selects configs.get(0).
                final String configName = coding.configs.get(configNumber - 1).name;
                value = new TermValue(VariantCodingManager.resolveText(eventConsumer, configName));
            }
            break;
        case CONFIGINDEX:
            final DDOTerm configIndexTerm =  link.secondTerm;
            final TermValue cfIndexTermVal = (TermValue) termResults.get(configIndexTerm);
            if (cfIndexTermVal == null) {
                value = deferTerm(link, configIndexTerm);
            } else {
                final int configIndexNumber = cfIndexTermVal.toBigDecimal().intValue();
                final int caseIndex =
                        coding.configs.get(configIndexNumber - 1).currentCase.index;
                // Appends the case index to entries; CONFIGREAD reads entries by position
                // configNumber - 1, which lines up with a config only when CONFIGINDEX was
                // evaluated for configs 1, 2, 3 in that order.
                variantCodingManager.entries.add(Integer.valueOf(caseIndex));
                value = new TermValue(BigDecimal.valueOf(caseIndex));
            }
            break;
        case CONFIGREAD:
            final DDOTerm configReadTerm =  link.secondTerm;
            final TermValue cfReadTermVal = (TermValue) termResults.get(configReadTerm);
            if (cfReadTermVal == null) {
                value = deferTerm(link, configReadTerm);
            } else {
                final int configReadNumber = cfReadTermVal.toBigDecimal().intValue();
                // Reads the case whose index CONFIGINDEX stored for this config and returns its
                // resolved name.
                final DDOConfigCase readCase = coding.configs
                        .get(configReadNumber - 1).cases
                        .get(((Integer) variantCodingManager.entries.get(configReadNumber - 1)).intValue());
                value = new TermValue(VariantCodingManager.resolveText(eventConsumer, readCase.name));
            }
            break;
        case CONFIGCASES:
            final DDOTerm configCasesTerm =  link.firstTerm;
            final TermValue cfCasesTermVal = (TermValue) termResults.get(configCasesTerm);
            if (cfCasesTermVal == null) {
                value = deferTerm(link, configCasesTerm);
            } else {
                // Returns the resolved case names of the given config as computed by the coding
                // manager.
                value = VariantCodingManager.getCaseNames(cfCasesTermVal.toBigDecimal()
                        .intValue(), coding, eventConsumer);
            }
            break;
        case CONFIGSELECT:
            // The second term supplies the one-based config number and the first term the
            // zero-based case index.
            final DDOTerm caseNameTerm =  link.secondTerm;
            final DDOTerm configNumTerm =  link.firstTerm;
            final TermValue cfCaseNameTermVal = (TermValue) termResults.get(caseNameTerm);
            final TermValue cfCongfigNumTermVal = (TermValue) termResults.get(configNumTerm);
            // If either term is missing, the link is pushed and then both terms (the first term
            // ends up on top); value stays null to mark deferral.
            if (cfCaseNameTermVal == null || cfCongfigNumTermVal == null) {
                if (termStack.indexOf(link) == -1) {
                    termStack.push(link);
                }
                if (termStack.indexOf(caseNameTerm) == -1) {
                    termStack.push(caseNameTerm);
                }
                if (termStack.indexOf(configNumTerm) == -1) {
                    termStack.push(configNumTerm);
                }
            } else {
                final int selectConfigNumber = cfCaseNameTermVal.toBigDecimal().intValue();
                final int selectCaseIndex = cfCongfigNumTermVal.toBigDecimal().intValue();
                // The choice is recorded by config number for CONFIGCASE; second term 2 and first
                // term 0 store 2 mapped to 0 and return the name of configs.get(1).cases.get(0).
                variantCodingManager.selectedCases.put(selectConfigNumber, selectCaseIndex);
                final DDOConfigCase selectedCase = coding.configs
                        .get(selectConfigNumber - 1).cases.get(selectCaseIndex);
                value = new TermValue(VariantCodingManager.resolveText(eventConsumer, selectedCase.name));
            }
            break;
        case CONFIGCASE:
            final DDOTerm configCaseTerm =  link.secondTerm;
            final TermValue cfcTermVal = (TermValue) termResults.get(configCaseTerm);
            if (cfcTermVal == null) {
                value = deferTerm(link, configCaseTerm);
            } else {
                final int caseConfigNumber = cfcTermVal.toBigDecimal().intValue();
                // Requires an earlier CONFIGSELECT for the same config number, since the case
                // index is taken from selectedCases.
                final int caseSelection =
                        ((Integer) variantCodingManager.selectedCases.get(caseConfigNumber)).intValue();
                final DDOConfigCase codingCase = coding.configs
                        .get(caseConfigNumber - 1).cases.get(caseSelection);
                value = new TermValue(VariantCodingManager.resolveText(eventConsumer, codingCase.name));
            }
            break;
        case CURRENTHEADER:
            // counter indexes the headers directly. HASNEXT is true while counter is below
            // headers.size().
            final String currentHeader = VariantCodingManager.resolveText(eventConsumer,
                    coding.headers.get(variantCodingManager.counter));
            value = new TermValue(currentHeader);
            break;
        case CURRENTINDEX:
            // The current index is the number of selections made so far, not counter.
            value = new TermValue(BigDecimal.valueOf(variantCodingManager.overrides.size()));
            break;
        case CURRENTITEMS:
            value = variantCodingManager.getItemNames(eventConsumer, coding);
            break;
        case CURRENTSELECTION:
            // Returns the most recent selection; with no selections yet, get(-1) throws
            // IndexOutOfBoundsException.
            value = new TermValue((String) variantCodingManager.overrides
                    .get(variantCodingManager.overrides.size() - 1));
            break;
        case HASNEXT:
            value = new TermValue(Boolean.valueOf(variantCodingManager.counter < coding.headers.size()));
            break;
        case HASPREVIOUS:
            // Uses the same condition BACKWARD checks before stepping back.
            value = new TermValue(Boolean.valueOf(variantCodingManager.counter > 0));
            break;
        default:
            throw new FunctionException("Unknown LinkType: " + type);
        }

        return value;
    }

    /**
     * Navigation state (counter, label, history, overrides, entries, selected cases) shared by all
     * variant coding link types.
     */
    private VariantCodingManager variantCodingManager = null;
    /**
     * Raw map from variant name to its DDOVariantCoding, filled lazily by visitVariantCodingLink.
     */
    private HashMap codingCache = new HashMap();
    /**
     * Shared with the caller: deferred links and the sub-terms they need are pushed here.
     */
    private Stack<DDOTerm> termStack = null;
    /**
     * Shared with the caller: maps each already evaluated DDOTerm to its TermValue; a missing
     * entry triggers deferral.
     */
    private HashMap termResults = null;
    private FluxEventConsumer eventConsumer = null;
    /**
     * May be null; only the three actual value link types check for that.
     */
    private Map<String, ActualValue> actualValues;

    /**
     * Instantiates a new link term calculator.
     *
     * @param consumer
     *            the event consumer
     * @param stk
     *            the stack of terms that still have to be evaluated
     * @param res
     *            the already calculated term results
     * @param vcManager
     *            the variant coding manager
     * @param avs
     *            the actual values by name
     */
    public LinkTermCalculator(final FluxEventConsumer consumer, final Stack stk,  final HashMap res,
            final VariantCodingManager vcManager, final Map avs) {
        // Stores the references as given, so pushes onto the stack made here are seen by whoever
        // passed it in.
        eventConsumer = consumer;
        this.termStack = stk;
        this.termResults = res;
        this.variantCodingManager = vcManager;
        this.actualValues = avs;
    }

    /**
     * Calculate.
     *
     * @param link
     *            the link
     * @return the term value
     */
    @SneakyThrows
    public final TermValue calculate(final DDOLinkTerm link) {
        try {
            // Dispatches to the visit method matching the link's concrete type; a null result
            // means the link was deferred.
            return link.accept(this);
        } catch (Exception e) {
            // the visitors throw FunctionException undeclared
            if (e instanceof FunctionException && e.getCause() instanceof NegativeResponseException) {
                throw (NegativeResponseException) e.getCause();
            }

            throw e;
        }
    }

    /**
     * Pushes the link and then the term it waits for, each only if not already on the stack, and
     * returns null; when nothing is on the stack yet, the stack becomes [link, term] with the term
     * on top.
     */
    private TermValue deferTerm(final DDOVariantCodingLinkTerm link,
            final DDOTerm term) {

        if (termStack.indexOf(link) == -1) {
            termStack.push(link);
        }

        if (termStack.indexOf(term) == -1) {
            termStack.push(term);
        }
        return null;

    }

    /**
     * Lookup value.
     *
     * @param key the key
     * @return the term value
     */
    private TermValue lookupValue(final String key) {
        // An absent key gives TermValue.EMPTY instead of null, which selection links rely on.
        final TermValue val = (TermValue) eventConsumer.getVariables().get(key);
        if (val == null) {
            logger.isDebugEnabled();
            return TermValue.EMPTY;
        }
        return val;
    }
}
