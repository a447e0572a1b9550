package com.bosch.diax.divaa.api;

import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.divaa.zengine.api.ServiceCallInformation;
import com.bosch.diax.divaa.zengine.api.Variant;

import java.util.List;

/**
 * 
 * The Interface ComObject.
 */
public interface ComObject {
    /**
     * Submit. Start service call.
     *
     * @throws ZengineException
     *             the zengine exception
     */
    void submit() throws ZengineException;

    /**
     * Checks if is complete.
     *
     * @return true, if is complete
     */
    boolean isComplete();

    /**
     * Gets the negative response.
     *
     * @return the negative response
     */
    NegativeResponseException getNegativeResponse();

    /**
     * Process results.
     *
     * @param ecuResults
     *            the ecu results
     * @throws ZengineException
     *             the zengine exception
     */
    void processResults(EcuResults ecuResults) throws ZengineException;

    /**
     * Gets the pending calls.
     *
     * @return the pending calls
     */
    List<ServiceCallInformation> getPendingCalls();

    /**
     * Gets the identifier.
     *
     * @return the identifier
     */
    String getIdentifier();

    /**
     * Gets the service call information.
     *
     * @return the service call information
     */
    ServiceCallInformation getServiceCallInformation();

    /**
     * Gets the service call information for multiple calls.
     *
     * @return the service call information list
     */
    List<ServiceCallInformation> getServiceCallInformations();

    /**
     * Gets the variant.
     *
     * @return the variant
     */
    Variant getVariant();
}
