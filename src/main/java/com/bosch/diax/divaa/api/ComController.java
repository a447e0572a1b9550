package com.bosch.diax.divaa.api;

import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.zengine.impl.ParameterException;

/**
 * 
 * The Interface ComController.
 *
 */
public interface ComController {
    /**
     * Initialize.
     *
     * @throws EcuException
     *             the ecu exception
     * @throws VciException
     *             the vci exception
     * @throws InterruptedException
     *             the interrupted exception
     */
    public void initialize() throws EcuException, VciException, InterruptedException;

    /**
     * Perform.
     *
     * @throws EcuException
     *             the ecu exception
     * @throws VciException
     *             the vci exception
     * @throws ZengineException
     *             the zengine exception
     * @throws InterruptedException
     *             the interrupted exception
     */
    public void perform() throws EcuException, VciException, ZengineException, InterruptedException;

    /**
     * Adds the com object.
     *
     * @param comObject
     *            the com object
     * @throws ZengineException
     *             the zengine exception
     */
    public void addComObject(ComObject comObject) throws ZengineException;

    /**
     * Finish.
     *
     * @throws EcuException
     *             the ecu exception
     * @throws VciException
     *             the vci exception
     * @throws ParameterException
     *             the parameter exception
     * @throws InterruptedException
     *             the interrupted exception
     */
    public void finish() throws EcuException, VciException, ParameterException, InterruptedException;
}
