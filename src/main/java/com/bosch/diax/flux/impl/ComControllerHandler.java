/*
 * Looks up actual values by name through the variant's actual-value diagnostic function and reads
 * them together through one com controller. runWithValues adds names to a map that persists across
 * calls, replaces any previous controller with a fresh one, and loads it with every collected
 * value before finishing and performing it. reset releases the controller and empties the map.
 */
package com.bosch.diax.flux.impl;

import com.bosch.diax.darth.model.kts.DDOKtsComController;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.ComController;
import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.api.df.ActualValueDiagnosticFunction;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads actual values through a com controller of the variant.
 */
public class ComControllerHandler {

    private final Logger logger = LoggerFactory.getLogger(getClass());
    private DivaaVariant variant;
    ComController controller;
    /**
     * Raw map from value name to ActualValue; a repeated name overwrites its earlier entry, and
     * entries stay until reset.
     */
    HashMap actualValues = new HashMap();
    DDOKtsComController.EnumComController controllerType = null;

    public ComControllerHandler(DivaaVariantImpl variant) {
        this.variant = variant;
    }

    public final void reset() throws EcuException, VciException, InterruptedException {
        if (controller != null) {
            controller.initialize();
            controller = null;
        }

        controllerType = null;
        actualValues.clear();
    }

    final void runWithValues(ArrayList list)
            throws EcuException, FunctionException, VciException, ZengineException, InterruptedException {
        ActualValueDiagnosticFunction function = variant.getFunction(ActualValueDiagnosticFunction.class);
        // The list must hold only Strings; the unchecked cast throws ClassCastException at the
        // first element of another type.
        for (String name : (ArrayList<String>) list) {
            ActualValue value = function.findActualValue(name);
            actualValues.put(name, value);
        }

        if (controllerType == null) {
            controllerType = DDOKtsComController.EnumComController.ComControllerPrePost;
        }

        if (controller != null) {
            controller.initialize();
        }

        // Every call gets a new controller and refills it from the whole map, so earlier values
        // are read again: calls with [a] and then [b] read both a and b.
        controller = function.getComControllerFor(controllerType);

        for (ActualValue value : (Collection<ActualValue>) actualValues.values()) {
            controller.addComObject(value);
        }

        controller.finish();
        controller.perform();
    }
}
