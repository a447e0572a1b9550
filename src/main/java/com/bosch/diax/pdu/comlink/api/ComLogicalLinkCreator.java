package com.bosch.diax.pdu.comlink.api;

import com.bosch.diax.darth.model.protocol.DDOProtocolInfo;
import com.bosch.diax.divaa.base.context.Context;

import java.util.List;

/**
 * Interface to create a {@link ComLogicalLink}.
 */
public interface ComLogicalLinkCreator {

    /**
     * Create a {@link ComLogicalLink} using the specified
     * {@link DDOProtocolInfo} and Context.
     * 
     * @param protocolInfo
     *            The DDOProtocolInfo to be used.
     * @param configurations
     *            Optional configuration objects.
     * @param parentContext
     * @return the newly created ComLogicalLink.
     * @throws CllCouldNotCreateException
     *             thrown if the implementation fails to create the
     *             ComLogicalLink. The exceptions message should contain an
     *             error message that can be forwarded to the client.
     */
    ComLogicalLink create(DDOProtocolInfo protocolInfo, List<Object> configurations,
            Context parentContext) throws CllCouldNotCreateException;

}
