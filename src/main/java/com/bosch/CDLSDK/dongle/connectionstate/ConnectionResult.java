/*
 * Pairs a resolved inside state with a flag that tells whether the key produced one. setNextState
 * sets both the state and the flag, and notHandled clears both.
 */
package com.bosch.CDLSDK.dongle.connectionstate;

/**
 * ResultObject, wrapping the state resolved and the fact, if a change occurred at all.
 */
public class ConnectionResult {
    private boolean handled;
    private IManageConnectionInsideState nextState;

    public ConnectionResult() {
        this.handled = false;
    }

    public ConnectionResult(IManageConnectionInsideState nextState) {
        this.handled = true;
        this.nextState = nextState;
    }

    public boolean isHandled() {
        return handled;
    }

    public IManageConnectionInsideState getNextState() {
        return nextState;
    }

    public void setNextState(IManageConnectionInsideState nextState) {
        this.nextState = nextState;
        this.handled = true;
    }

    /**
     * Clearing nextState keeps a reused result from carrying over the state from the previous key.
     */
    public void notHandled() {
        this.nextState = null;
        this.handled = false;
    }
}
