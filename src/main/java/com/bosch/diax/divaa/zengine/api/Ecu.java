package com.bosch.diax.divaa.zengine.api;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.divaa.zengine.impl.VariantImpl;

/**
 * Interface that provides the necessary functions for an ECU.<br>
 * An ECU contains the different variants available.
 */
public interface Ecu {

    /**
     * @return Returns the parent Zengine.
     */
    Zengine getZengine();

    /**
     * @return Returns the ECU configuration.
     */
    EcuContainer getEcuContainer();

    /**
     * @return Returns the currently set variant of the ECU.
     */
    VariantImpl getVariant();

    /**
     * @param variantName
     *          The variant's name to search for.
     * @return Returns the variant with the provided name.
     */
    VariantImpl getVariantByName(String variantName);
}
