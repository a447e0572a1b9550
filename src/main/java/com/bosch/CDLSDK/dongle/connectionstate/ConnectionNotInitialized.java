/*
 * Inside state used at start and for progress 0; it reports no connection, and notifyUser only
 * logs the class name.
 */
package com.bosch.CDLSDK.dongle.connectionstate;

import timber.log.Timber;

public class ConnectionNotInitialized extends BaseConnectionState {
    @Override
    public boolean connectionEstablished() {
        return false;
    }

    @Override
    public void notifyUser(String message) {
        Timber.d(this.toString());
    }
}
