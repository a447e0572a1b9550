package com.bosch.diax.divaa.zengine.impl;

import com.bosch.diax.darth.model.ecu.service.DDOService;
import com.bosch.diax.pdu.comlink.api.ComParamListUpdate;

import java.util.List;

/**
 * This interface contains methods to find the COMPARAM for a DDO service.
 */
public interface ComParamSetFinder {

    /**
     * Finds the COMPARAM ids configured for a service.
     *
     * @param service  the service for which comparam ids needs to be fetched.
     * @return the unmodifiable list of configured COMPARAM ids, or null if there are none.
     */
    List<Integer> findComParamIds(DDOService service);

    /**
     * Finds the COMPARAM list update configured for a service.
     *
     * @param service the service for which the comparam list update needs to be fetched.
     *
     * @return ComParamListUpdate for the service.
     */
    ComParamListUpdate findComParamListUpdate(DDOService service);

}
