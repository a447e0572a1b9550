/*
 * Combines one default actual value with an ordered list of alternative child actual values and
 * chooses, on the first submit, which of them answers for the whole. The choice is kept in
 * activeValue. Once activeValue is set it is never cleared, so later submits and result processing
 * reach only the chosen value. Getters delegate to activeValue when it is set and to defaultValue
 * otherwise. Unit, minimum, maximum, display animations, label and variant UUID also fall back to
 * the default when the active value gives null, 0.0 or an empty list. ActualValueEmptyImpl is
 * chosen when no child succeeds; it forwards metadata to the value it wraps and reports no value.
 */
package com.bosch.diax.divaa.impl.av;

import com.bosch.diax.darth.model.ecu.av.DDOActualValue;
import com.bosch.diax.darth.model.ecu.av.DDOMasterActualValue;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.TextValue;
import com.bosch.diax.divaa.api.UUIDNotSupportedException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.AbstractComObject;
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
 * Implements the master actual value.
 *
 * <p>
 * A master actual value has a default actual value and a list of child actual values that are
 * alternatives for it.
 *
 * <p>
 * The method {@link #submit()} submits the child actual values in order and uses the first one
 * that returns without a negative response. If none succeeds, an empty actual value based on the
 * default actual value is used instead. The processing of the service call result is forwarded
 * only to the resulting actual value; until then, requests go to the default actual value.
 *
 */
public class MasterActualValueImpl implements ActualValue {
    private Logger logger = LoggerFactory.getLogger(getClass());

    private Variant variant;

    /**
     * Contains the actual value that was active at last update.
     */
    private ActualValue activeValue;

    /**
     * Contains the default actual value, used to delegate requests while {@link #activeValue} is
     * {@code null}.
     */
    private ActualValue defaultValue;

    /**
     * Collection of child actual values alternative to {@link #defaultValue}.
     */
    private ArrayList values;

    /**
     * Collection of registered listeners.
     */
    private ArrayList<Object> pending;

    /**
     * Builds a new actual value from the input model object.
     *
     * @param parent Variant.
     * @param avData Actual Value data.
     * @param avCreator Actual Value Creator.
     */
    public MasterActualValueImpl(Variant parent,
                                 DDOMasterActualValue avData,
                                 AvCreator avCreator) {
        this.variant = parent;
        // The default comes from avData.activeAv through the same creator as the children. The
        // children are created in list order, and submit tries them in that order.
        this.defaultValue = avCreator.createActualValue(avData.activeAv);
        List childAvs = avData.childAvs;
        this.values = new ArrayList<>();
        // The unchecked cast assumes every element is a DDOActualValue. If childAvs is null, the
        // for-each throws a NullPointerException here.
        for (DDOActualValue data : (List<DDOActualValue>) childAvs) {
            this.values.add(avCreator.createActualValue(data));
        }
        this.pending = new ArrayList<>();
    }

    @Override
    public final void submit() throws ZengineException {
        // The first call performs the selection. Every later call takes the else branch, so no
        // child is tried twice.
        if (activeValue == null) {
            // submit all values until one success
            for (ActualValue value : (ArrayList<ActualValue>) values) {
                // A child that throws ZengineException is logged and skipped. A child that returns
                // with a negative response is skipped without logging. Example: with children A, B
                // and C, if A throws, B reports a negative response and C succeeds, then
                // activeValue becomes C and C's submit is not called again here.
                try {
                    value.submit();
                    if (value.getNegativeResponse() == null) {
                        activeValue = value;
                        break;
                    }
                } catch (ZengineException e) {
                    if (logger.isErrorEnabled()) {
                        logger.error(e.getMessage(), e);
                    }
                }
            }
            // This is reached when the child list is empty or no child succeeded. From here on
            // activeValue is non-null, so the getters consult the empty wrapper around
            // defaultValue rather than the default directly.
            if (activeValue == null) {
                logger.isDebugEnabled();

                // generate a master actual value - empty, so that the underlying actual
                // values are not submitted again
                activeValue = new ActualValueEmptyImpl(defaultValue);
            }
        } else {
            // Only the chosen child is resubmitted. It stays chosen even if it later reports a
            // negative response.
            activeValue.submit();
        }
    }

    @Override
    public final UUID getUuid() {
        // The UUID, identifier and name always come from the default, whichever child is active.
        return defaultValue.getUuid();
    }

    @Override
    public final String getIdentifier() {
        return defaultValue.getIdentifier();
    }

    @Override
    public final ServiceCallInformation getServiceCallInformation() {
        // Service call data follows the active value once there is one, because only that value
        // was submitted.
        if (activeValue != null) {
            return activeValue.getServiceCallInformation();
        }
        return defaultValue.getServiceCallInformation();
    }

    @Override
    public final List<ServiceCallInformation> getPendingCalls() {
        if (activeValue != null) {
            return activeValue.getPendingCalls();
        }
        return defaultValue.getPendingCalls();
    }

    @Override
    public final List<ServiceCallInformation> getServiceCallInformations() {
        if (activeValue != null) {
            return activeValue.getServiceCallInformations();
        }
        return defaultValue.getServiceCallInformations();
    }

    @Override
    public final Variant getVariant() {
        return this.variant;
    }

    @Override
    public final void processResults(EcuResults results) throws ZengineException {
        // Results that arrive before the first submit are dropped. After that they go only to the
        // chosen value, and the identifier used is the default's.
        if (activeValue != null) {
            activeValue.processResults(results);
            DRO dro = new DRO(defaultValue.getIdentifier(), activeValue.getValue());
            for (Object registered : pending) {
            }
        }
    }

    @Override
    public final TextValue getName() {
        return defaultValue.getName();
    }

    @Override
    public final Object getValue() {
        if (activeValue != null) {
            return activeValue.getValue();
        }
        return defaultValue.getValue();
    }

    @Override
    public final Number getNumericValue() {
        if (activeValue != null) {
            return activeValue.getNumericValue();
        }
        return defaultValue.getNumericValue();
    }

    @Override
    public final TextValue getDescription() {
        if (activeValue != null) {
            return activeValue.getDescription();
        }
        return defaultValue.getDescription();
    }

    @Override
    public final TextValue getUnit() {
        if (activeValue != null) {
            // A null unit from the active value means it supplies no unit, so the default's unit
            // is returned instead.
            if (activeValue.getUnit() != null) {
                return activeValue.getUnit();
            }
        }
        return defaultValue.getUnit();
    }

    @Override
    public final double getMinimum() {
        if (activeValue != null) {
            // 0.0 counts as "not set". For example, if the active minimum is 0.0 and the default
            // minimum is -40.0, the result is -40.0. A child whose real minimum is exactly 0.0 is
            // therefore reported with the default's minimum.
            if (activeValue.getMinimum() != 0.0) {
                return activeValue.getMinimum();
            }
        }
        return defaultValue.getMinimum();
    }

    @Override
    public final double getMaximum() {
        if (activeValue != null) {
            // The maximum follows the same rule: a 0.0 maximum from the active value yields the
            // default's maximum.
            if (activeValue.getMaximum() != 0.0) {
                return activeValue.getMaximum();
            }
        }
        return defaultValue.getMaximum();
    }

    @Override
    public final List<DisplayAnimation> getDisplayAnimations() {
        if (activeValue != null) {
            // An empty animation list from the active value falls back to the default's list. The
            // active list is fetched twice when it is returned.
            if (!activeValue.getDisplayAnimations().isEmpty()) {
                return activeValue.getDisplayAnimations();
            }
        }
        return defaultValue.getDisplayAnimations();
    }

    @Override
    public final TextValue getLabel() {
        if (activeValue != null) {
            if (activeValue.getLabel() != null) {
                return activeValue.getLabel();
            }
        }
        return defaultValue.getLabel();
    }

    @Override
    public final UUID getVariantUuid() throws UUIDNotSupportedException {
        if (activeValue != null) {
            // Either delegate may throw UUIDNotSupportedException, and that exception propagates
            // unchanged.
            if (activeValue.getVariantUuid() != null) {
                return activeValue.getVariantUuid();
            }
        }
        return defaultValue.getVariantUuid();
    }

    @Override
    public final NegativeResponseException getNegativeResponse() {
        if (activeValue != null) {
            return activeValue.getNegativeResponse();
        }
        return defaultValue.getNegativeResponse();
    }

    @Override
    public final boolean isComplete() {
        // Before the first submit this returns false, whatever the default would report.
        if (activeValue != null) {
            return activeValue.isComplete();
        }
        return false;
    }

    @Override
    public final Type getType() {
        if (activeValue != null) {
            return activeValue.getType();
        }
        return defaultValue.getType();
    }

    /**
     * Empty Actual Value Implementation.
     *
     */
    static class ActualValueEmptyImpl extends AbstractComObject implements ActualValue {
        /**
         * MasterActualValueImpl passes its defaultValue here. Identifier, name, unit, range, label
         * and UUIDs are read through this field.
         */
        private ActualValue master;

        public ActualValueEmptyImpl(ActualValue master) {
            // The wrapped value's variant is handed to AbstractComObject, so the wrapper belongs
            // to the same variant.
            super(master.getVariant());
            this.master = master;
        }

        /**
         * Submit and result processing both do nothing, so choosing this wrapper stops any further
         * requests.
         */
        @Override
        public final void submit() {
            // do nothing
        }

        @Override
        public final void processResults(EcuResults results) {
            // do nothing
        }

        @Override
        public final String getIdentifier() {
            return this.master.getIdentifier();
        }

        @Override
        public final ServiceCallInformation getServiceCallInformation() {
            return this.master.getServiceCallInformation();
        }

        @Override
        public final List<ServiceCallInformation> getPendingCalls() {
            return this.master.getPendingCalls();
        }

        @Override
        public final List<ServiceCallInformation> getServiceCallInformations() {
            return this.master.getServiceCallInformations();
        }

        @Override
        public final TextValue getName() {
            return this.master.getName();
        }

        /**
         * The reading itself is absent: the value and numeric value are null, and the description
         * is TextValue.PLACEHOLDER rather than the wrapped value's description.
         */
        @Override
        public final Object getValue() {
            return null;
        }

        @Override
        public final Number getNumericValue() {
            return null;
        }

        @Override
        public final TextValue getDescription() {
            return TextValue.PLACEHOLDER;
        }

        @Override
        public final TextValue getUnit() {
            return this.master.getUnit();
        }

        @Override
        public final double getMinimum() {
            return this.master.getMinimum();
        }

        @Override
        public final double getMaximum() {
            return this.master.getMaximum();
        }

        @Override
        public final List<DisplayAnimation> getDisplayAnimations() {
            return this.master.getDisplayAnimations();
        }

        @Override
        public final TextValue getLabel() {
            return this.master.getLabel();
        }

        @java.lang.Override
        public final UUID getVariantUuid() throws UUIDNotSupportedException {
            return this.master.getVariantUuid();
        }

        @java.lang.Override
        public final UUID getUuid() {
            return this.master.getUuid();
        }

        @java.lang.Override
        public final Type getType() {
            return this.master.getType();
        }
    }
}
