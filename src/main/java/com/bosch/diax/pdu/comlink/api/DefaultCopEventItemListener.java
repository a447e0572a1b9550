package com.bosch.diax.pdu.comlink.api;

import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.comlink.impl.AbstractCop;

/**
 * Default CopEventItemListener.
 * <p>
 * Provides dummy implementations of the CopEventItemListener methods because
 * not all implementations will declare methods for all events contained in a
 * CopEventItemListener.
 * 
 */
public class DefaultCopEventItemListener implements CopEventItemListener {

    /**
     * Does nothing by default; subclasses may override it like the other three
     * events.
     */
    @Override
    public void onStateChanged(AbstractCop cop, CopState state) {
        // NOP
    }

    /**
     * Does nothing by default; subclasses override only the events they need.
     */
    @Override
    public void onResponse(AbstractCop cop, EcuResponse response) {
        // NOP
    }

    @Override
    public void onEcuError(AbstractCop cop, EcuException ecuException) {
        // NOP
    }

    @Override
    public void onVciError(AbstractCop cop, VciException vciException) {
        // NOP
    }
}
