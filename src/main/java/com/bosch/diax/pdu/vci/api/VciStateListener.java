package com.bosch.diax.pdu.vci.api;

/**
 * Interface which allows to subscribe to changes of the Vci state
 * by a callback.
 */
public interface VciStateListener {

    /**
     * May be called while VciImpl holds its listener lock, so it should return quickly and not
     * block on other VCI calls.
     */
    public void onStateChanged(VciState state);
}
