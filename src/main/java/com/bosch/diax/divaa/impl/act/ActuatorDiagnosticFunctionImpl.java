package com.bosch.diax.divaa.impl.act;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.act.DDOActuator;
import com.bosch.diax.divaa.api.ActuatorSequence;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.FunctionNotSupportedException;
import com.bosch.diax.divaa.api.HintTextValueImpl;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.api.df.ActuatorDiagnosticFunction;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.impl.AbstractDiagnosticFunction;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.SpecialApplicabilityChecker;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.VisibilityChecker;
import com.bosch.diax.divaa.impl.ident.function.ToyActuatorApplicability;
import com.bosch.diax.divaa.impl.sequence.ActuatorSequenceImpl;
import com.bosch.diax.divaa.impl.sequence.VagActuatorSequenceImpl;
import com.bosch.diax.divaa.zengine.api.Zengine;
import com.bosch.diax.spi.ExtensionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Actuator names are computed once and cached in actuatorIds until onPreServiceFailed replaces
 * them.
 */
public class ActuatorDiagnosticFunctionImpl extends AbstractDiagnosticFunction implements ActuatorDiagnosticFunction {

    /** The extension manager. */
    private ExtensionManager spiManager;

    /** The actuator names. */
    private List<String> actuatorIds = null;

    /** The sequence steps. */
    private ArrayList lastSequenceSteps;

    /**
     * Instantiates a new diagnostic function implementation with a given name, application, variant, ECU container and visibility checker.
     *
     * @param name the function name
     * @param application the application
     * @param variant the variant
     * @param ecuContainer the ECU container
     * @param spiManager the extension manager
     * @param visibilityChecker the visibility checker
     */
    public ActuatorDiagnosticFunctionImpl(String name, Application application, DivaaVariantImpl variant, EcuContainer ecuContainer,
        ExtensionManager spiManager, VisibilityChecker visibilityChecker) {
        super(name, application, variant, ecuContainer, spiManager, visibilityChecker);
        this.spiManager = spiManager;
        this.lastSequenceSteps = new ArrayList();
    }

    @Override
    public final List<String> getActuatorNames() throws EcuException, FunctionException {
        try {
            // This check runs on every call, even when the names are already cached.
            variant.checkFunctionSupported("ACT");

            // Only a null value triggers recomputation; the empty list set by onPreServiceFailed
            // stays cached as is.
            if (actuatorIds == null) {
                // get all of the available actuator names
                List<String> names = ecuContainer.getActuatorNames(variant.variantName);

                // filter them according to visibility conditions
                actuatorIds = visibilityChecker.filterByVisibility(names, ecuContainer.getActuatorVisibleConditions(variant.variantName), null, variant);

                // Check for the special applicability for actuators
                if (SpecialApplicabilityChecker.isSpecialApplicable("ToyotaActApplicabilityGlobal", ecuContainer, application)) {
                    ToyActuatorApplicability actuatorApplicability = new ToyActuatorApplicability();
                    List<String> filteredIds = actuatorIds;
                    Zengine zengine = variant.getZengine();
                    List<String> applicableIds = new ArrayList<String>();
                    // The confirmations come from a Zengine context variable; without it, the
                    // visibility-filtered list is kept unchanged.
                    actuatorApplicability.byteArrays = (List) zengine.getContext().variables.get("actAppConfirm");
                    if (actuatorApplicability.byteArrays == null) {
                        actuatorApplicability.log.info(" actAppConfirm is null. Zengine context doesnot conatain actAppConfirm");
                    } else {
                        // decode the confirmations: byte 0 is 0x70, byte 1 the base number, then one bit per following number
                        for (ByteArray confirmation : actuatorApplicability.byteArrays) {
                            // For each following byte, the most significant bit comes first. For
                            // example, with base 0x20 and a byte 0x80, number 0x21 is applicable,
                            // and the next byte starts at 0x29.
                            if (confirmation.byteAt(0) == 112 && confirmation.length > 1) {
                                // getByte is taken as returned, so a byte above 0x7F would give a
                                // negative base if it is signed.
                                int basePid = confirmation.byteAt(1);
                                int offset = 1;
                                for (int index = 2; index < confirmation.length; index++) {
                                    int bits = confirmation.byteAt(index);
                                    for (int bit = 0; bit <= 7; bit++) {
                                        if ((128 >> bit & bits) != 0) {
                                            actuatorApplicability.supportedIds.add(Integer.valueOf(basePid + offset));
                                        }
                                        offset++;
                                    }
                                }
                            }
                        }

                        // keep only the actuators that are not reported as not applicable
                        List notApplicableIds = actuatorApplicability.filterApplicableActuators(filteredIds, variant, zengine);
                        // Filtering keeps the order of the visibility-filtered list.
                        for (String id : filteredIds) {
                            if (!notApplicableIds.contains(id)) {
                                applicableIds.add(id);
                            }
                        }
                        Context context = zengine.getContext();
                        int[][] valuesForPid = actuatorApplicability.actuatorTable;
                        // The PID values and the shifting flag are published for later Zengine
                        // use, only when confirmations are present.
                        context.variables.put("valuesForPid_act", valuesForPid);
                        zengine.getContext().variables.put("IS_SHIFTING_REQUIRED", "TRUE");
                        filteredIds = applicableIds;
                    }
                    actuatorIds = filteredIds;
                }

            }

        } catch (ZengineException e) {
            throw new FunctionException(e);
        } catch (FunctionNotSupportedException e) {
            throw new FunctionException(e);
        }

        return this.actuatorIds;
    }

    /**
     * Find actuator sequence.
     *
     * @param componentName the component name
     * @return the actuator sequence
     *
     */
    @Override
    public final ActuatorSequence findActuatorSequence(String componentName) {

        // look up the actuator of the component
        ActuatorSequence sequence = null;
        // An unknown component returns null and keeps the previous steps.
        DDOActuator ddoActuator = ecuContainer.getActuator(variant.variantName, componentName);
        if (ddoActuator != null) {
            String resourceName = componentName;
            TextValueImpl textValue = TextHelper.createTextValue(application, ecuContainer, resourceName);
            // The VAG_TP20 type needs its own sequence implementation; every other type shares the
            // generic one.
            if (ddoActuator.actuatorType == DDOActuator.ActuatorType.VAG_TP20) {
                sequence = new VagActuatorSequenceImpl(textValue, ecuContainer, ddoActuator, variant, application, spiManager);
            } else {
                sequence = new ActuatorSequenceImpl(textValue, ecuContainer, ddoActuator, variant, application, spiManager);
            }
        }

        // retain the reference to the steps from the sequence
        if (sequence != null) {
            // The step list is kept by reference, so it reflects later changes made by the
            // sequence.
            lastSequenceSteps = sequence.getResults();
        }

        return sequence;
    }

    /**
     * Gets the actuators.
     *
     * @return the actuators
     */
    @Override
    @SuppressWarnings("unchecked")
    public final ArrayList getActuators() {
        ArrayList<HintTextValueImpl> actuators = new ArrayList<HintTextValueImpl>();

        // read all the static items from the context
        // these are collected in groups starting from 0 and looking until none are found
        int group = 0;

        // Groups are read from 0 upward until the first InfoText that is missing; a gap in
        // numbering ends the list.
        try {
            // check for an item with increasing item (group number)
            while (true) {

                // default the header to empty string
                String status = "";

                // look for the status resource
                // this may not be present so just exclude it if it doesn't exist
                try {
                    // A missing status is allowed and leaves an empty status text; only a missing
                    // InfoText ends the loop.
                    status = variant.getContext().getVariable("ActDialog_InfoStatus" + group);
                } catch (Context.ContextVariableNotFoundException e) {
                    // just leave the status blank
                }

                String message = variant.getContext().getVariable("ActDialog_InfoText" + group);

                HintTextValueImpl infoText = new HintTextValueImpl(new TextValueImpl(application, ecuContainer, status), new TextValueImpl(application, ecuContainer,
                    message));

                actuators.add(infoText);

                // increase the index
                group++;

            }
        } catch (Context.ContextVariableNotFoundException e) {
            // we have finished reading the items in the list...so just break out the loop
        }

        return actuators;
    }

    /**
     * Resets the cached actuator names to an empty list.
     */
    @Override
    public final void onPreServiceFailed() {
        // The empty list is cached, so later getActuatorNames calls return no actuators instead of
        // querying again.
        actuatorIds = new ArrayList<String>();
    }
}
