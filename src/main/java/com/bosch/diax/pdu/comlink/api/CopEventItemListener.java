package com.bosch.diax.pdu.comlink.api;

import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.comlink.impl.AbstractCop;

/**
 * Event listener to retrieve updates about the {@link Cop} instances of a
 * {@link ComLogicalLink}.
 * 
 */
public interface CopEventItemListener {
    /**
     * Called when a {@link Cop} instance changes its state.
     * 
     * @param cop
     *            The {@link Cop} instance whose state has changed.
     * @param state
     *            The new state of the {@link Cop}.
     */
    void onStateChanged(AbstractCop cop, CopState state);

    /**
     * Called when a {@link Cop} instance receives a response from the
     * {@link com.bosch.diax.darth.model.Ecu} it is talking to.
     * 
     * @param cop
     *            The {@link Cop} instance.
     * @param response
     *            The {@link EcuResponse} received.
     */
    void onResponse(AbstractCop cop, EcuResponse response);

    /**
     * Called when an {@link EcuException} is encountered during the
     * {@link Cop}'s execution.
     * 
     * @param cop
     *            The {@link Cop} instance during which the error has occurred.
     * @param ecuException
     *            The {@link EcuException} that occurred.
     */
    void onEcuError(AbstractCop cop, EcuException ecuException);

    /**
     * Called when a VciException ia encountered during the {@link Cop}'s
     * execution.
     * 
     * @param cop
     *            The {@link Cop} instance during which the error has occurred.
     * @param vciException
     *            The {@link VciException} that has been encountered.
     */
    void onVciError(AbstractCop cop, VciException vciException);
}
