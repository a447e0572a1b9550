package com.bosch.CDLSDK.dongle.connectionstate;

import timber.log.Timber;

/**
 * Inside state for progress value 6; handleKeyBase skips the connect-timeout check while in this
 * state.
 */
public class ConnectionTerminatedState extends BaseConnectionState {
    @Override
    public boolean connectionEstablished() {
        return false;
    }

    @Override
    public void notifyUser(String message) {
        Timber.d(this.toString());
    }

}
