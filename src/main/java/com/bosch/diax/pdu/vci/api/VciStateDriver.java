package com.bosch.diax.pdu.vci.api;

/**
 * VciStateDriver is the interface for vci drivers to communicate the current vci
 * state to the application.
 */
public interface VciStateDriver {

    /**
     * Sets the current Vci state.
     * @param state current vci state
     */
    public void setState(VciState state);
}
