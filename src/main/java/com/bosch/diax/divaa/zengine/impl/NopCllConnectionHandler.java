/*
 * Wraps an already existing link as a connection handler that never opens, starts, stops or closes
 * it. connect, disconnect and reset change nothing, and getters pass through the link, its context
 * and its state.
 */
package com.bosch.diax.divaa.zengine.impl;

import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.ComLogicalLinkState;
import com.bosch.diax.pdu.comlink.api.ConnectConfiguration;
import com.bosch.diax.pdu.comlink.api.EcuConnectionHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A no-op connection handler around an already existing CLL.
 */
class NopCllConnectionHandler implements EcuConnectionHandler {
    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Set once at construction and never cleared, since reset does nothing.
     */
    private ComLogicalLink link;

    public NopCllConnectionHandler(ComLogicalLink cll) {
        link = cll;
    }

    @Override
    public final void connect(ConnectConfiguration config) {
        logger.isDebugEnabled();
    }

    @Override
    public final void disconnect() {
        logger.isDebugEnabled();
    }

    @Override
    public final ComLogicalLink getComLogicalLink() {
        return link;
    }

    @Override
    public final void reset() {

    }

    @Override
    public final Context getContext() {
        // Unlike getState, this has no null guard, so it needs a non-null link.
        return  link.getContext();
    }

    @Override
    public final ComLogicalLinkState getState() {
        // A null link is reported as offline.
        if(link != null) {
            return link.getState();
        } else {
            return ComLogicalLinkState.PDU_CLLST_OFFLINE;
        }
    }
}
