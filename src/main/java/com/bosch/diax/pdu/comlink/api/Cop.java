package com.bosch.diax.pdu.comlink.api;

import com.bosch.diax.divaa.base.exception.EcuException;

/**
 * A <code>Cop</code> represents a DiVA job being executed on an
 * {@link com.bosch.diax.darth.model.Ecu}.
 * 
 */
public interface Cop {

    /**
     * Start the {@link Cop} execution and wait for the {@link EcuResponse}.
     * 
     * @param timeout
     *            Maximum time for waiting for the {@link EcuResponse}.
     * 
     * @throws EcuException
     * @throws InterruptedException
     */
    void execute(long timeout) throws EcuException, InterruptedException;

    /**
     * Cancel this {@link Cop} execution and stop listening for its
     * {@link EcuResponse}s..
     */
    void cancel();

    /**
     * Start the {@link Cop} execution and immediately return.
     * 
     * @throws InterruptedException
     */
    void start() throws InterruptedException;
}
