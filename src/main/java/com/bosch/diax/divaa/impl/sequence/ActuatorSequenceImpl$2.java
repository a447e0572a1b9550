package com.bosch.diax.divaa.impl.sequence;

import com.bosch.diax.divaa.api.ActuatorSequenceHandler;
import com.bosch.diax.divaa.api.PreconditionException;
import com.bosch.diax.divaa.base.exception.CllException;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;

/**
 * Each execute() advances the owning sequence's state machine by one step, returning true once it
 * is complete.
 */
public class ActuatorSequenceImpl$2
        implements ActuatorSequenceHandler {
    private ActuatorSequenceImpl owner;
    private ActuatorSequenceImpl sequence;

    ActuatorSequenceImpl$2(ActuatorSequenceImpl owner, ActuatorSequenceImpl sequence) {
        this.owner = owner;
        this.sequence = sequence;
    }

    @Override
    public final boolean execute()
            throws PreconditionException, CllException, EcuException, FunctionException, VciException, ZengineException, InterruptedException {

        return this.sequence.step();
    }
}
