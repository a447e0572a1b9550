/*
 * Presents a session-context variable as an actual value without any ECU service calls. The
 * variable named by data.contextId is read from the variant's context when the object is built, on
 * submit and on processResults. Each read stores the variable's string form and whether one was
 * found. The service-call getters, negative response and variant UUID are null. Completeness and
 * description depend on whether the variable was present. Name and label are resolved through
 * TextHelper with the application and the variant's ECU container.
 */
package com.bosch.diax.divaa.impl.av;

import com.bosch.diax.darth.model.ecu.av.DDOSessionContextActualValue;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.TextValue;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.divaa.zengine.api.ServiceCallInformation;
import com.bosch.diax.divaa.zengine.api.Variant;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Internal Implementation of an Actual Value.
 *
 */
public class SessionContextActualValueImpl implements ActualValue {
    private String value;
    private boolean hasValue;

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * The associated variant.
     */
    private Variant variant;

    /**
     * The internal data object.
     */
    private DDOSessionContextActualValue data;

    /**
     * Text resolution factory.
     */
    private Application application;

    /**
     * The list of listeners interested in any notification to this actual value.
     */
    private ArrayList listeners;

    private Context context;

    /**
     * Constructor.
     *
     * @param variant Variant.
     * @param av Actual Value Data.
     * @param application Application.
     */
    public SessionContextActualValueImpl(Variant variant, DDOSessionContextActualValue av,
                                         Application application) {
        this.variant = variant;
        this.data = av;
        this.application = application;
        this.listeners = new ArrayList();
        // The Context is looked up once, at construction. Every later read uses this same Context
        // object.
        this.context =
            variant.getZengine().getContext();
        // Loading here means getValue and isComplete reflect the context before any submit.
        loadValue();
    }

    @Override
    public final void submit() {
        // reloads the value from the session context
        loadValue();
    }

    @Override
    public final String getIdentifier() {
        return data.identifier;
    }

    @Override
    public final ServiceCallInformation getServiceCallInformation() {
        return null;
    }

    @Override
    public final List<ServiceCallInformation> getPendingCalls() {
        return null;
    }

    @Override
    public final List<ServiceCallInformation> getServiceCallInformations() {
        return null;
    }

    @Override
    public final Variant getVariant() {
        return variant;
    }

    @Override
    public final void processResults(EcuResults results) {
        loadValue();
    }

    private void loadValue() {
        // always use the variable name to deliver the value
        String varName = data.contextId;
        logger.isDebugEnabled();
        // A missing key and a null entry give the same result: value null and hasValue false. A
        // non-null object is stored as a string, so an Integer 3 becomes "3".
        Object obj = context.variables.get(varName);
        value = obj == null ? null : String.valueOf(obj);
        if (value != null) {
            hasValue = true;
        } else {
            hasValue = false;
        }

        DRO dro = new DRO(data.identifier, value);
        for (Object listener : listeners) {
        }
    }

    @Override
    public final TextValue getName() {
        return TextHelper.createTextValue(application, variant.getEcuContainer(),
            data.identifier);
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Number getNumericValue() {
        return null;
    }

    @Override
    public final TextValue getDescription() {
        // The variable's string itself is used as the text key for the description. With no value
        // there is nothing to resolve, so null is returned.
        if (!hasValue) {
            return null;
        }
        return TextHelper.createTextValue(application, variant.getEcuContainer(), value);
    }

    @Override
    public final TextValue getUnit() {
        return null;
    }

    @Override
    public final double getMinimum() {
        // The range comes straight from the data object and does not depend on the loaded value.
        return data.minValue;
    }

    @Override
    public final double getMaximum() {
        return data.maxValue;
    }

    @Override
    public final List<DisplayAnimation> getDisplayAnimations() {
        // Animations are parsed from data.unit, even though getUnit always returns null.
        return DisplayAnimationHelper.parseDisplayAnimations(data.unit);
    }

    @Override
    public final TextValue getLabel() {
        return TextHelper.createTextValue(application, variant.getEcuContainer(), data.label);
    }

    @Override
    public final UUID getVariantUuid() {
        return null;
    }

    @Override
    public final UUID getUuid() {
        return data.uuid;
    }

    @Override
    public final NegativeResponseException getNegativeResponse() {
        return null;
    }

    @Override
    public final boolean isComplete() {
        // Completeness is true exactly when the last read found a non-null variable.
        return hasValue;
    }

    @Override
    public final Type getType() {
        // The type is fixed at SWITCH whatever the variable holds.
        return Type.SWITCH;
    }
}
