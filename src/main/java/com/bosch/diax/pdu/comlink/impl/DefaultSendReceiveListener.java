/*
 * Collects, per cop, the responses, ECU errors and VCI errors delivered through the listener
 * callbacks, and returns those of the single cop chosen with setCop. All methods synchronize on
 * the listener, so callbacks from an executing thread and reads from another thread see a
 * consistent state.
 */
package com.bosch.diax.pdu.comlink.impl;

import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.comlink.api.Cop;
import com.bosch.diax.pdu.comlink.api.DefaultCopEventItemListener;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.api.EcuResponses;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default send receive listener.
 */
public class DefaultSendReceiveListener
    extends DefaultCopEventItemListener
{

    /** Logger. */
    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Selects which cop's records the getters return; null until setCop is called.
     */
    private Cop cop;

    private HashMap responsesByCop = new HashMap();

    private HashMap ecuExceptionsByCop = new HashMap();

    private HashMap vciExceptionsByCop = new HashMap();

    @Override
    public final synchronized void onResponse(final AbstractCop cop, final EcuResponse response)
    {
        // Responses for one cop accumulate in arrival order in a lazily created EcuResponses.
        EcuResponses ecuResponses = (EcuResponses) this.responsesByCop.get(cop);
        if (ecuResponses == null)
        {
            ecuResponses = new EcuResponses();
            this.responsesByCop.put(cop, ecuResponses);
        }
        ecuResponses.responses.add(response);
    }

    public final synchronized void setCop(final Cop cop)
    {
        this.cop = cop;
    }

    @Override
    public final synchronized void onEcuError(final AbstractCop cop, final EcuException ecuException)
    {
        // Only the latest ECU error per cop is kept; a second one replaces the first, and the VCI
        // map behaves the same.
        this.ecuExceptionsByCop.put(cop, ecuException);
    }

    @Override
    public final synchronized void onVciError(final AbstractCop cop, final VciException vciException)
    {
        this.vciExceptionsByCop.put(cop, vciException);
    }

    /**
     * Never returns null: with no cop selected or nothing recorded for it, a new empty
     * EcuResponses is returned.
     */
    public final synchronized EcuResponses getResponses()
    {
        EcuResponses responses = null;
        if (this.cop != null)
        {
            responses = (EcuResponses) this.responsesByCop.get(this.cop);
        }
        if (responses != null)
        {
            return responses;
        }
        responses = new EcuResponses();
        return responses;
    }

    /**
     * Returns null when no cop is selected or no ECU error was recorded for it.
     */
    public final synchronized EcuException getEcuException()
    {
        return (EcuException) this.ecuExceptionsByCop.get(this.cop);
    }

    public final synchronized VciException getVciException()
    {
        return (VciException) this.vciExceptionsByCop.get(this.cop);
    }

}
