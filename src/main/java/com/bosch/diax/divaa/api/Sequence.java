package com.bosch.diax.divaa.api;

import com.bosch.diax.divaa.base.exception.CllException;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.impl.sequence.SequenceInteractionResponseImpl;

import java.util.Map;

/**
 * The Interface Sequence, Top level interface for sequence hierarchy.
 */
public interface Sequence {
    
    /**
     * Gets the name.
     *
     * @return the name
     */
    public TextValueImpl getName();
    
    /**
     * Returns a handler to the underlying sequences.
     */
    public SequenceHandler createHandler(SequenceCallbackHandler sequenceWrapper);
    
    /**
     * Runs a Squence.
     *
     * @param handler
     *            the handler
     */
    public void run(SequenceCallbackHandler handler) throws PreconditionException, CllException, EcuException, FunctionException, VciException, ZengineException, InterruptedException;
    /**
     * reset returns the sequence to a state where it can be run again.
     */
    public void reset();

    public Map<String, String> getParameters();

    /**
     * Passes a user's interaction response back into the running sequence.
     */
    public void handleResponse(SequenceInteractionResponseImpl response) throws FunctionException;
}
