package com.bosch.diax.controller.impl.states;

import com.bosch.diax.controller.impl.core.StateNotReadyException;

/**
 * Lifecycle of a controller state: start, repeated step until another state is returned, then
 * stop.
 */
public interface IState {

    /**
     * Method called on start of a state.
     *
     * @throws StateNotReadyException if the state could not start because of disabled options or internal errors
     */
    void start() throws StateNotReadyException;

    /**
     * Method called on each step of a state.
     *
     * @return the next BaseState
     * @throws InterruptedException when waiting for commands was interrupted.
     */
    BaseState step() throws InterruptedException;

    /**
     * Returns the poll interval of the state.
     *
     * @return the poll interval for the state
     */
    long getPollInterval();

    /**
     * Method called on stop of the state.
     */
    void stop();

    /**
     * Method returns the VciState.
     *
     * @return the VciState implementation
     */
    VciState getVciState();

}
