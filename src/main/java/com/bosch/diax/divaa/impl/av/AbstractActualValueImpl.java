/*
 * Base class for one actual value built from a DDOActualValue descriptor. The constructor wraps
 * the descriptor's main service call, its parameter calls and its case calls in
 * ServiceCallInformation objects, which the getters expose. processResults runs the superclass
 * handling first. It then copies the leaf value of the inherited dro into rawValue and marks the
 * value executed, or treats a NIL result as a negative response. recordNegativeResponse drops
 * rawValue only after the descriptor's precision has elapsed since lastCallTime. Subclasses read
 * rawValue after calling super.processResults.
 */
package com.bosch.diax.divaa.impl.av;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.av.DDOActualValue;
import com.bosch.diax.darth.model.ecu.service.DDOServiceCall;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.TextValue;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.AbstractComObject;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.ServiceCallInformation;
import com.bosch.diax.divaa.zengine.api.Variant;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractActualValueImpl extends AbstractComObject implements ActualValue {

    /**
     * Created from the runtime class, so log lines name the concrete subclass.
     */
    private Logger logger = LoggerFactory.getLogger(getClass());
    protected DDOActualValue avData;
    /**
     * Package-private; set by processResults and cleared by recordNegativeResponse, so null means
     * no current value.
     */
    Object rawValue;
    protected Application application;
    protected EcuContainer ecuContainer;
    /**
     * Despite the name, this caches the label text built in getLabel; it is filled on the first
     * call and not refreshed afterwards.
     */
    private TextValueImpl cachedUnitText;
    private ServiceCallInformation serviceCallInformation;
    /**
     * One entry per parameter call of the descriptor, returned by getPendingCalls.
     */
    private ArrayList serviceCallInfos = new ArrayList();
    /**
     * One entry per non-null case call, returned by getServiceCallInformations.
     */
    private ArrayList alternateServiceCalls = new ArrayList();

    public AbstractActualValueImpl(Variant variant, DDOActualValue avData, Application uiApplication) {
        super(variant);
        this.ecuContainer = variant.getEcuContainer();
        this.avData = avData;
        this.application = uiApplication;
        // With a null descriptor, serviceCallInformation stays null and both lists stay empty.
        if (avData != null && avData.serviceCall != null) {
            serviceCallInformation = new ServiceCallInformation(avData.serviceCall);
        }
        if ((avData != null) && (avData.parameters != null)) {
            for (DDOServiceCall serviceCall : avData.parameters) {
                serviceCallInfos.add(new ServiceCallInformation(serviceCall));
            }
        }
        if (avData != null && avData.cases != null) {
            for (DDOServiceCall ddoServiceCall : avData.cases) {
                // Null case entries are skipped; the parameter loop above does not filter its
                // entries.
                if (ddoServiceCall != null) {
                    alternateServiceCalls.add(new ServiceCallInformation(ddoServiceCall));
                }
            }
        }
    }

    @Override
    public final String getIdentifier() {
        return avData.name;
    }

    @Override
    public final Object getValue() {
        return rawValue;
    }

    @Override
    public final ServiceCallInformation getServiceCallInformation() {
        return serviceCallInformation;
    }

    /**
     * Returns the internal list itself, so changes made by a caller affect this object.
     */
    @Override
    public final List<ServiceCallInformation> getPendingCalls() {
        return serviceCallInfos;
    }

    @Override
    public final List<ServiceCallInformation> getServiceCallInformations() {
        return alternateServiceCalls;
    }

    @Override
    public void processResults(EcuResults results) throws ZengineException {
        super.processResults(results);
        if (!dro.equals(DRO.NIL)) {
            // A node with children yields no scalar value: with 3 children rawValue becomes null,
            // while with a null or empty child list it takes dro.value.
            rawValue = (dro.children == null ? 0 : dro.children.size()) > 0 ? null : dro.value;
            if (logger.isDebugEnabled()) {
                logState();
            }
            markExecuted();
        } else {
            // A NIL result is handled like a negative response that has no ECU result attached.
            recordNegativeResponse(null);
            if (logger.isDebugEnabled()) {
            }
        }
    }

    @Override
    public void recordNegativeResponse(EcuResult result) {
        if (logger.isDebugEnabled()) {
        }
        long timeSinceLastExecution = System.currentTimeMillis() - lastCallTime;
        // Precision acts as a hold time in milliseconds: with precision 500 and the last call 200
        // ms ago, the old rawValue is kept. A negative precision counts as 0, so the value is then
        // cleared on every negative response.
        if (timeSinceLastExecution >= Math.max(avData.precision, 0)) {
            rawValue = null;
            super.recordNegativeResponse(result);
        } else {
            if (logger.isDebugEnabled()) {
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AV[");
        sb.append(avData.name);
        sb.append(" ECU=");
        sb.append((Object) null);
        sb.append(" rawValue=");
        sb.append(rawValue);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public final TextValue getName() {
        return TextHelper.createTextValue(application, ecuContainer, avData.name);
    }

    @Override
    public final UUID getUuid() {
        return avData.uuid;
    }

    @Override
    public final TextValue getLabel() {
        // Built lazily once and reused on later calls.
        if (cachedUnitText == null) {
            cachedUnitText = TextHelper.createTextValue(application, ecuContainer, avData.label);
        }
        return cachedUnitText;
    }

    /**
     * Logs the identifier and the raw value at debug level.
     */
    private void logState() {
        logger.debug("Actual value {}: raw value {}", getIdentifier(), rawValue);
    }
}
