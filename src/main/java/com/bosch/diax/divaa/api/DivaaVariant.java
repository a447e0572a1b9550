package com.bosch.diax.divaa.api;

import com.bosch.diax.divaa.api.df.DiagnosticFunction;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.divaa.zengine.api.Zengine;
import com.bosch.diax.divaa.zengine.impl.VariantImpl;

/**
 * A resolved ECU variant giving access to its DDL parameters, services, diagnostic functions and
 * engine.
 */
public interface DivaaVariant {
    /**
     * Checks for the presence of a DDL property with the provided name.
     *
     * @param key
     *            the name of the property
     * @return true if it is present in in the variants DDL
     */
    boolean hasParameter(String key);

    /**
     * @param key
     *            the name of the property
     * @return the value of the DDL property
     */
    String getParameter(String key);

    /**
     * Returns the variant name
     * 
     * @return the variant name
     */
    String getName();

    /**
     * Returns the {@link Service} with the servicename.
     *
     * @param serviceName
     *            servicename
     * @return the {@link Service}
     */
    Service getService(String serviceName);

    /**
     * @return the zengine
     */
    Zengine getZengine();

    /**
     * Returns the {@link DiagnosticFunction} of type functionClass.
     * 
     * @return the function
     */
    <T extends DiagnosticFunction> T getFunction(Class<T> functionClass) throws FunctionException;

    /**
     * @param functionClass
     *            the function class
     * @return the function
     * @throws InterruptedException
     * @throws FunctionException
     */
    <T extends DiagnosticFunction> T runFunction(Class<T> functionClass) throws EcuException, FunctionException,
            VciException, InterruptedException;

    /**
     * @param e
     *            the negative response
     * @return the negative response details
     */
    NegativeResponseDetails getNegativeResponseDetails(NegativeResponseException e);

    /**
     * @return a {@link Context} object
     */
    Context getContext();

    /**
     * 
     * @return true if valid
     */
    boolean isValid();

    /**
     * Gets the underlying variant impl.
     * 
     * @return the impl
     */
    VariantImpl getImpl();
}
