package com.bosch.diax.divaa.zengine.api;

import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.zengine.impl.AbstractServiceCall;
import com.bosch.diax.divaa.zengine.impl.EcuImpl;
import com.bosch.diax.pdu.comlink.api.EcuConnectionHandler;

/**
 * This class is the representation of a Zengine.
 * It provides the access to the ECU and keeps track of the filters registered.
 */
public interface Zengine extends EcuConnectionHandler, ServiceCoder {

    /**
     * @return Returns the name of the Zengine.
     */
    String getZengineName();

    /**
     * @return Returns the ECU object of the Zengine.
     */
    EcuImpl getEcu();

    /**
     * @return Returns the context belonging to the Zengine.
     */
    @Override
    Context getContext();

    /**
     * Creates a ServiceCall based on the given service.
     *
     * @param service
     *          The service
     * @return Returns the ServiceCall functions AbstractServiceCall
     */
    AbstractServiceCall createServiceCall(Service service);

    /**
     * Select a variant of the ECU.
     *
     * @param variantName
     *          The name of the variant to be selected.
     */
    void selectVariant(final String variantName);

    /**
     * @param filter
     *          Add a filter to the Zengine.
     */
    void addFilter(ZengineFilter filter);
}
