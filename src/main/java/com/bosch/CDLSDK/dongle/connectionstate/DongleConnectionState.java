package com.bosch.CDLSDK.dongle.connectionstate;

/**
 * Public connection states reported for the dongle; these are separate from the inside states of
 * the connection state machine.
 */
public enum DongleConnectionState {

    /**
     * Dongle is not paired with device that is holding SDK.
     */
    NOT_PAIRED,
    /**
     * SDK tries to establish connection with dongle.
     */
    CONNECTING,
    /**
     * Dongle is disconnected from SDK.
     */
    DISCONNECTED,
    /**
     * Dongle is correctly connected and ready to use.
     */
    CONNECTED,
    /**
     * Previously paired dongle is blocked.
     */
    ERROR_DONGLE_BLOCKED,
    /**
     * Dongle has expired certificate.
     */
    ERROR_DONGLE_CERTIFICATE,
    /**
     * Dongle could not authenticate the SDK.
     */
    ERROR_DONGLE_MAC,
    /**
     * No diax reader instance present or error while retrieving key from cloud.
     */
    ERROR_GET_KEYS,
    /**
     * Wrong PIN entered for the dongle.
     */
    ERROR_WRONG_PIN,
    /**
     * Dongle could not handle normal or OBD2 can bus.
     */
    ERROR_CAN_BUS,
    /**
     * Connection to the VCI was lost.
     */
    ERROR_VCI,
    /**
     * Generic error regarding SDK from which SDK can not recover.
     */
    ERROR,
    /**
     * There are no proxy and/or VCI connection
     */
    CONNECTION_NOT_AVAILABLE
}
