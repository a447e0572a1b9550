package com.bosch.diax.pdu.comlink.api;

/**
 * Listener to retrieve updates about {@link ComLogicalLink} states.
 * 
 */
public interface CllStateListener {

    /**
     * Called when a {@link ComLogicalLink} changes its state.
     * 
     * @param state
     *            The new state of the {@link ComLogicalLink}
     */
    void onStateChanged(ComLogicalLinkState state);
}
