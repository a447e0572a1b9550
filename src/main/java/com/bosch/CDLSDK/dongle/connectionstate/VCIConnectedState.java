/*
 * Connection state whose notifyUser only logs its description at debug level and whose
 * connectionEstablished always returns false.
 */
package com.bosch.CDLSDK.dongle.connectionstate;

import timber.log.Timber;

public class VCIConnectedState extends BaseConnectionState {
    protected VCIConnectedState() {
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
