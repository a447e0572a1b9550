package com.bosch.diax.divaa.api;

import com.bosch.diax.divaa.base.exception.CllException;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;

/**
 * Sequence handler interface.
 */
public interface SequenceHandler {
    
    /**
     * Handler interface for sequence.
     *
     * @return the execution result.
     * @throws CllException thrown Cll exception.
     * @throws EcuException thrown Ecu exception.
     * @throws FunctionException thrown Function exception.
     * @throws VciException thrown Vci exception.
     * @throws ZengineException zengine exception.
     * @throws InterruptedException  thrown Interrupted exception.
     */
    boolean execute() throws CllException, EcuException,
            FunctionException, VciException, ZengineException,
            InterruptedException;
}
