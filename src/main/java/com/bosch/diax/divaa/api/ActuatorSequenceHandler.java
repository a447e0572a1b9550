/*
 * Declares the single blocking step of an actuator sequence: execute returns a boolean result or
 * fails with a precondition, communication, function or interruption exception.
 */
package com.bosch.diax.divaa.api;

import com.bosch.diax.divaa.base.exception.CllException;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;

public interface ActuatorSequenceHandler {
    public abstract boolean execute() throws PreconditionException, CllException, EcuException, FunctionException,
            VciException, ZengineException, InterruptedException;
}
