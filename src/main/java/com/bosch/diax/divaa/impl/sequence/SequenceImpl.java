/*
 * Runs one named sequence on a flux engine, either to completion through run or step by step
 * through the handler that createHandler returns. Each of those calls builds a fresh engine with
 * the caller's callback, copies the stored parameters into it and stops it before use. reset and
 * handleResponse pass through to the engine only while one is held. getParameters reads live
 * values from the engine when there is one, and otherwise returns the values saved when run last
 * finished.
 */
package com.bosch.diax.divaa.impl.sequence;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.Sequence;
import com.bosch.diax.divaa.api.SequenceCallbackHandler;
import com.bosch.diax.divaa.api.SequenceHandler;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.exception.CllException;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.flux.impl.DefaultEventDataProvider;
import com.bosch.diax.flux.impl.FluxEngineImpl;
import com.bosch.diax.flux.impl.FluxEventFactory;
import com.bosch.diax.flux.term.TermValue;
import com.bosch.diax.spi.ExtensionManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class SequenceImpl implements Sequence
{
    private TextValueImpl seqName = null;
    /**
     * Declared volatile, so a write by run or createHandler is visible to other threads that call
     * reset, handleResponse or getParameters.
     */
    private volatile FluxEngineImpl engine = null;
    private boolean started = false;
    /**
     * Starts empty, so getParameters returns an empty map until a run has finished.
     */
    private Map<String, String> savedValues = new HashMap<String, String>();
    private String shortName;
    private EcuContainer ecuContainer;
    private DivaaVariantImpl variant;
    private Application application;
    /**
     * Raw map whose entries are read as name to TermValue pairs when they are copied into a new
     * engine.
     */
    private HashMap params;
    private ExtensionManager extensionManager;

    public SequenceImpl(String shortName, TextValueImpl name, EcuContainer ecuContainer, DivaaVariantImpl variant, Application application,
        ExtensionManager extensionManager)
    {
        super();
        this.shortName = shortName;
        this.seqName = name;
        this.ecuContainer = ecuContainer;
        this.variant = variant;
        this.application = application;
        this.params = new HashMap<String, TermValue>();
        this.extensionManager = extensionManager;
    }

    @Override
    public final void run(SequenceCallbackHandler callback)
        throws CllException, EcuException, FunctionException, VciException, ZengineException, InterruptedException
    {
        engine = createEngine(callback);

        try
        {
            if (params.size() > 0)
            {
                final Set<Entry<String, TermValue>> entrySet = this.params.entrySet();
                for (final Entry<String, TermValue> entry : entrySet)
                {
                    this.engine.setValue(entry.getKey(), entry.getValue());
                }
            }
            this.engine.stop();
            this.engine.start(this.shortName);
        }
        finally
        {
            // keep the final values once the engine is released
            this.savedValues = getParameters();
            // Clearing the engine after saving switches getParameters to the saved map and makes
            // reset and handleResponse do nothing, even when start threw.
            this.engine = null;
        }

    }

    private FluxEngineImpl createEngine(SequenceCallbackHandler callback)
    {
        return new FluxEngineImpl(new FluxEventFactory(new DefaultEventDataProvider(this.ecuContainer)), callback, this.variant, this.application,
            extensionManager);
    }

    @Override
    public final SequenceHandler createHandler(SequenceCallbackHandler callback)
    {
        // Unlike run, this leaves the engine held after returning, so reset, handleResponse and
        // getParameters act on it while the caller steps the consumer; a later run or
        // createHandler replaces it.
        engine = createEngine(callback);
        if (params.size() > 0)
        {
            final Set<Entry<String, TermValue>> entrySet = this.params.entrySet();
            for (final Entry<String, TermValue> entry : entrySet)
            {
                this.engine.setValue(entry.getKey(), entry.getValue());
            }
        }
        this.engine.stop();

        return this.engine.getConsumer(this.shortName);
    }

    @Override
    public final void reset()
    {
        if (engine != null)
        {
            engine.reset();
        }

    }

    @Override
    public final void handleResponse(SequenceInteractionResponseImpl response) throws FunctionException
    {
        if (engine != null)
        {
            engine.handleResponse(response);
        }

    }

    @Override
    public final TextValueImpl getName()
    {
        return seqName;
    }

    @Override
    public final Map<String, String> getParameters()
    {
        // Each call converts the engine's values to strings in a new map, so the caller gets a
        // snapshot rather than a live view.
        if (engine != null)
        {
            final Map<String, TermValue> map = engine.getValues();
            final Map<String, String> result = new HashMap<String, String>();

            final Set<Entry<String, TermValue>> entrySet = map.entrySet();
            for (final Entry<String, TermValue> entry : entrySet)
            {
                result.put(entry.getKey(), entry.getValue().asString());
            }
            return result;
        }
        else
        {
            return this.savedValues;
        }
    }
}
