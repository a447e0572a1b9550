package com.bosch.diax.pdu.comlink.api;

import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;

/**
 * An EcuConnectionHandler handles a connection to one or more
 * {@link com.bosch.diax.darth.model.Ecu}s.
 * 
 */
public interface EcuConnectionHandler {

    /**
     * @param connectConfiguration
     *            Optional configuration used when connecting.
     * @throws EcuException
     * @throws VciException
     * @throws InterruptedException
     */
    void connect(ConnectConfiguration connectConfiguration) throws EcuException, VciException,
            InterruptedException;

    /**
     * Close the connection to the ECU.
     * 
     * @throws VciException
     * @throws InterruptedException
     */
    void disconnect() throws VciException, InterruptedException;

    /**
     * Reset this {@link EcuConnectionHandler} to initial state.
     */
    void reset();

    /**
     * @return The {@link ComLogicalLinkState} of the {@link ComLogicalLink}.
     */
    ComLogicalLinkState getState();

    /**
     * @return The {@link Context} of this {@link EcuConnectionHandler}.
     */
    Context getContext();

    /**
     * @return The {@link ComLogicalLink} associated with this
     *         {@link EcuConnectionHandler}.
     */
    ComLogicalLink getComLogicalLink();
}
