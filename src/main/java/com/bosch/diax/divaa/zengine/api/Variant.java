package com.bosch.diax.divaa.zengine.api;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.divaa.zengine.impl.EcuImpl;

/**
 * Interface that represents one single Variant of the ECU.
 */
public interface Variant {

    /**
     * @return Returns the parent Zengine this Variant belongs to.
     */
    Zengine getZengine();

    /**
     * @return Returns the configuration of the Variant.
     */
    EcuContainer getEcuContainer();

    /**
     * Retrieve a service via its short-name.
     *
     * @param shortName
     *          The service name to identify the service.
     * @return Returns the service.
     */
    Service getService(final String shortName);

    /**
     * @return Returns TRUE if the Variant is available.
     */
    boolean isAvailable();

    /**
     * @return Returns the name.
     */
    String getName();

    /**
     * @return Returns the EcuImpl object this variant is made for.
     */
    EcuImpl getEcuImpl();
}
