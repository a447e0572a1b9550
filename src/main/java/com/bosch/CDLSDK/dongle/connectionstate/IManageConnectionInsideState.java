package com.bosch.CDLSDK.dongle.connectionstate;

import com.bosch.diax.controller.api.IData;

/**
 * Interface definition of the state machine for the connection tries during a CDL tracking.
 */
public interface IManageConnectionInsideState {
    /**
     * The inside state machine: each state decides through handleKeyInManageConn whether a key
     * causes a transition, and getNextInsideState then returns the target.
     */
    IManageConnectionInsideState getCurrentState();

    IManageConnectionInsideState getNextInsideState();

    void setNextInsideState(IManageConnectionInsideState next);

    boolean lostVCI();

    boolean canShowDialog();

    boolean connectionEstablished();

    void notifyUser(String errorText);

    boolean handleKeyInManageConn(String key, IData data);
}
