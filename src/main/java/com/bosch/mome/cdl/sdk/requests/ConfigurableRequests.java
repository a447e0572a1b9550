/*
 * Supplies stand-by, driving and dongle-info request commands and reports whether OBD2 is used.
 */
package com.bosch.mome.cdl.sdk.requests;

public interface ConfigurableRequests {
    IRequestCommand getStandByRequest();
    IRequestCommand getDrivingRequest();
    boolean isObd2used();
    IRequestCommand getDongleInfoRequests();
}
