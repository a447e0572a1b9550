/*
 * Provides the shared base for controller states: it keeps the factory and shared context handed
 * to every state, a poll interval that defaults to 1000, and an active flag and start counter.
 * start and stop update these, so subclasses call super.start and super.stop to keep them in step.
 */
package com.bosch.diax.controller.impl.states;

import com.bosch.diax.controller.impl.core.StateNotReadyException;

public abstract class BaseState implements IState {
    protected StateFactory factory;
    protected StateContext context;
    protected long pollInterval;
    boolean active;
    int startCount;


    public BaseState(final StateFactory stateFactory, final StateContext stateContext) {
        this.factory = stateFactory;
        this.context = stateContext;
        this.pollInterval = 1000;
    }

    @Override
    public void start() throws StateNotReadyException {
        this.active = true;
        this.startCount++;
    }

    @Override
    public void stop() {
        this.active = false;
    }

    @Override
    public long getPollInterval() {
        return this.pollInterval;
    }

    /**
     * @return true if the state is started
     */
    public final boolean isActive() {
        return this.active;
    }

}
