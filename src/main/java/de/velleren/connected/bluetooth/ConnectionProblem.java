package de.velleren.connected.bluetooth;

import com.bosch.CDLSDK.dongle.connectionstate.DongleConnectionState;

/**
 * Unchecked exception that carries the DongleConnectionState that ended the firmware check, for
 * onFlashError to show.
 */
public class ConnectionProblem extends RuntimeException {

    DongleConnectionState state;

    public ConnectionProblem(DongleConnectionState connectionState) {
        this.state = connectionState;
    }
}
