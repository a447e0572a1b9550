/*
 * Connection state that only logs its own description at debug level when asked to notify the
 * user, and always reports no established connection.
 */
package com.bosch.CDLSDK.dongle.connectionstate;

import timber.log.Timber;

public class TryingToConnectToVciState extends BaseConnectionState {

    protected TryingToConnectToVciState() {

    }

    @Override
    public void notifyUser(final String address) {
        Timber.d(toString());
    }

    @Override
    public boolean connectionEstablished() {
        return false;
    }
}
