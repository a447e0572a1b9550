/*
 * Tracks whether COPs on a link are currently succeeding: an ECU or VCI error clears the healthy
 * flag, and a response sets it again. LeopardComLogicalLinkPermanent reads the flag to decide
 * whether a stop-communication COP may pass.
 */
package com.bosch.diax.pdu.comlink.leopard;

import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.comlink.api.CopEventItemListener;
import com.bosch.diax.pdu.comlink.api.CopState;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.impl.AbstractCop;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LeopardComLogicalLinkPermanentCopListener implements CopEventItemListener {

    private static final Logger logger = LoggerFactory.getLogger(LeopardComLogicalLinkPermanentCopListener.class);

    /**
     * false after a COP reported an error, true again after a response.
     */
    volatile boolean healthy = true;

    /**
     * State changes leave the flag untouched.
     */
    @Override
    final public void onStateChanged(AbstractCop cop, CopState copState) {
    }

    @Override
    final public void onResponse(AbstractCop cop, EcuResponse response) {
        // The latest event wins, so a single response after an error restores health.
        healthy = true;
    }

    @Override
    final public void onEcuError(AbstractCop cop, EcuException ecuException) {
        logger.error("onCopEventError - EcuException occurred!");
        healthy = false;
    }

    @Override
    final public void onVciError(AbstractCop cop, VciException vciException) {
        logger.error("onCopEventError - VciException occurred!");
        healthy = false;
    }

}
