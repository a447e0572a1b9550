package com.bosch.diax.divaa.api;

import com.bosch.diax.divaa.base.exception.FunctionException;

import java.util.ArrayList;

/**
 * Actuator Sequence interface.
 */
public interface ActuatorSequence extends Sequence {

    /**
     * @return the name
     */
    @Override
    public abstract TextValueImpl getName();
    
    /**
     * @param active the active flag to set
     */
    public abstract void setActive(boolean active);
    
    /**
     * @return the duration
     */
    public abstract long getDuration();
    
    /**
     * @param actuators the actuators to set
     */
    public abstract void setActuators(ArrayList actuators);

    /**
     * @return the actuators
     */
    public abstract ArrayList getActuators();
    
     
    /**
     * @param event the event to dispatch
     */
    public abstract ActuatorSequenceHandler dispatchEvent(SequenceCallbackHandler event);
    
    /**
     * @return the results
     */
    public abstract ArrayList getResults();
    
    /**
     * @return the isCancellable
     */
    public abstract boolean isCancellable();
    
    /**
     * @return the isAborted
     */
    public abstract boolean isAborted();
    
    /**
     * @return the isStarted
     */
    public abstract boolean isStarted();
    
    
    /**
     * @param event the event to execute
     * @throws FunctionException 
     */
    public abstract ActuatorSequenceHandler executeEvent(SequenceCallbackHandler event) throws FunctionException;
    
}
