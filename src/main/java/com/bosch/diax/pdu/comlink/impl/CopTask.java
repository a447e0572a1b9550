package com.bosch.diax.pdu.comlink.impl;

import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;

/**
 * A cop task that can be executed synchronously.
 */
public interface CopTask
{

    /**
     * Executes synchronously this Task.
     *
     * @throws EcuException the ecu exception
     * @throws VciException the Vci exception
     * @throws InterruptedException the interrupted exception
     */
    void execute()
        throws EcuException,
            VciException,
            InterruptedException;
}
