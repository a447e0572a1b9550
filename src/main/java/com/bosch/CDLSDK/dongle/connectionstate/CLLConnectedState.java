/*
 * Inside state chosen for progress values 4 and 5; it reports the connection as established, and
 * notifyUser only logs the class name.
 */
package com.bosch.CDLSDK.dongle.connectionstate;

import timber.log.Timber;

public class CLLConnectedState extends BaseConnectionState {
    @Override
    public boolean connectionEstablished() {
        return true;
    }

    @Override
    public void notifyUser(String message) {
        Timber.d(this.toString());
    }
}
