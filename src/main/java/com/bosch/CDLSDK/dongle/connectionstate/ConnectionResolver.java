/*
 * Maps incoming keys to inside connection states. A state resolves only for the "progress" key
 * with a matching integer value; anything else marks the result unhandled. The states and the
 * result are static singletons, so every caller shares them and gets the same ConnectionResult
 * instance back.
 */
package com.bosch.CDLSDK.dongle.connectionstate;

import com.bosch.diax.controller.api.IData;

/**
 * The real resolver for the state machine.
 */
public class ConnectionResolver {
    public static final CLLConnectedState cllConnectedState = new CLLConnectedState();
    public static final ConnectionTerminatedState connectionTerminatedState = new ConnectionTerminatedState();
    /**
     * Reused on every call, so its content holds only until the next call replaces it.
     */
    private static final ConnectionResult result = new ConnectionResult();
    private static final ConnectionNotInitialized notInitializedState = new ConnectionNotInitialized();
    private static final TryingToConnectToVciState tryingToConnectState = new TryingToConnectToVciState();
    private static final VCIConnectedState vciConnectedState = new VCIConnectedState();

    public static ConnectionResult handleConnectionStateSetup(String key, IData data) {

        if ("progress".equals(key)) {
            Number v = data.getInteger("progress");
            if (v != null) {
                if (v.intValue() == 0) {
                    result.setNextState(notInitializedState);
                    return result;
                } else if (v.intValue() == 1) {
                    result.setNextState(tryingToConnectState);
                    return result;
                } else if (v.intValue() == 2) {
                    result.setNextState(vciConnectedState);
                    return result;
                } else if (v.intValue() == 4 || v.intValue() == 5) {
                    result.setNextState(cllConnectedState);
                    return result;
                } else if (v.intValue() == 6) {
                    result.setNextState(connectionTerminatedState);
                    return result;
                }
            }
        }
        // key or progress value not handled here
        result.notHandled();
        return result;
    }
}
