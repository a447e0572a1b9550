/*
 * Base for the inside connection states. It sends key handling to ConnectionResolver and stores
 * the resolved state, which ManageConnectionBaseState then reads through getNextInsideState.
 * Subclasses supply connectionEstablished and notifyUser. canShowDialog and lostVCI return false
 * by default.
 */
package com.bosch.CDLSDK.dongle.connectionstate;

import com.bosch.diax.controller.api.IData;

/**
 * Parent class of the inside connection states.
 */
public abstract class BaseConnectionState implements IManageConnectionInsideState {

    /**
     * Points to this object until a handled key stores the resolved state in it; getCurrentState
     * and getNextInsideState both return this field.
     */
    private IManageConnectionInsideState insideState;

    protected BaseConnectionState() {
        insideState = this;
    }

    @Override
    public IManageConnectionInsideState getCurrentState() {
        return insideState;
    }

    @Override
    public IManageConnectionInsideState getNextInsideState() {
        return insideState;
    }

    @Override
    public void setNextInsideState(IManageConnectionInsideState insideState) {
        this.insideState = insideState;
    }

    public String toString() {
        return this.getClass().getSimpleName();
    }

    @Override
    public boolean canShowDialog() {
        return false;
    }

    @Override
    public boolean lostVCI() {
        return false;
    }

    public abstract boolean connectionEstablished();

    @Override
    public boolean handleKeyInManageConn(String key, IData data) {
        // The resolver returns one shared result object, so both of its fields are read here
        // before any later resolver call can overwrite them.
        ConnectionResult res = ConnectionResolver.handleConnectionStateSetup(key, data);
        if (res.isHandled()) {
            setNextInsideState(res.getNextState());
        }
        return res.isHandled();
    }

}
