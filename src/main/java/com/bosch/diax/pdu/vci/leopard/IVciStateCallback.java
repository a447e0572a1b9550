/*
 * Callback interface that is passed the new VciState on each state change.
 */
package com.bosch.diax.pdu.vci.leopard;

import com.bosch.diax.pdu.vci.api.VciState;

/**
 * State change listener
 */
public interface IVciStateCallback {

    void onStateChange(VciState newState);
}
